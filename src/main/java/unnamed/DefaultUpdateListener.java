/*
 * No-op UpdateListener that UpdateChecker installs in place of a null listener.
 */
package unnamed;

class DefaultUpdateListener
  implements UpdateListener
{
  @Override
  public void onCheckFinished(boolean hasUpdate)
  {
  }
}
