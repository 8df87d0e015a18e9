/*
 * Callback given a ChoiceData, the chosen string and its index.
 */
package unnamed;

public interface ChoiceListener {

	public void onChoiceSelected(ChoiceData data, String choice, int which);
}
