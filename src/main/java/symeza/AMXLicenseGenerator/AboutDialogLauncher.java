/*
 * Builds the about dialog on a new owner frame that is never shown, makes closing the dialog exit
 * the program, then displays it.
 */
package symeza.AMXLicenseGenerator;

import javax.swing.JFrame;

final class AboutDialogLauncher implements Runnable {
    @Override
    public final void run() {
        AboutSoftwareDialog frame = new AboutSoftwareDialog( new JFrame(), true);
        frame.addWindowListener( new AboutDialogExitListener(this) );
        frame.setVisible(true); 
    }    
}
