/*
 * Three constants selecting a dialog's button type; DialogConfig defaults to ALERT.
 */
package unnamed;

public enum DialogButton {

	ALERT, 
	
	CONFIRM, 
	
	MULTIBUTTON;
}
