package unnamed;

class DefaultUpdateListener
  implements UpdateListener
{
  DefaultUpdateListener(UpdateChecker checker)
  {
  }

  @Override
  public void onCheckFinished(boolean hasUpdate)
  {
  }
}
