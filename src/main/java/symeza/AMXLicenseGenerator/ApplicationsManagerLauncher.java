/*
 * Creates the applications manager on a new owner frame, attaches WindowCloseExitListener so that
 * closing the window is handled there, then shows it.
 */
package symeza.AMXLicenseGenerator;

import javax.swing.JFrame;

final class ApplicationsManagerLauncher implements Runnable {

    @Override
    public final void run() {
            ApplicationsManager frame = new ApplicationsManager( new JFrame(), true);
            frame.addWindowListener( new WindowCloseExitListener(this) );
            frame.setVisible(true);        
    }       
}
