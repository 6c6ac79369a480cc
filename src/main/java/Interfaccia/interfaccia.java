/*
 * Builds a full-screen, fixed-size Swing window whose one menu item opens a file chooser and hands
 * every chosen file or folder to a new ControllerDynamicRecovery. The constructor does all setup
 * through jbInit, which also shows the frame, so creating an instance is enough to start the tool,
 * as main does. The menu item reaches DynamicRecovery_actionPerformed through an inner adapter
 * that holds the frame, and closing the window ends the whole process.
 */
package Interfaccia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class interfaccia  extends JFrame{

private static final long serialVersionUID = 1L;
private JMenuBar MenuBar        = new JMenuBar();
private JMenu Operazioni        = new JMenu();
private JMenuItem DynamicRecovery    = new JMenuItem();

/**
 * Any exception from setup is printed and swallowed; setVisible is the last step, so a failure
 * before it leaves the window unshown.
 */
public interfaccia() {
    try {
        jbInit();
     } catch(Exception ex) {
        ex.printStackTrace();
     }
 }


private void jbInit() throws Exception 
	{
		
		// Settaggio look and feel dell'applicazione
		
		UIManager.LookAndFeelInfo[] lookAndFeelList=UIManager.getInstalledLookAndFeels();
		try
		{
			// Picks the fourth installed look and feel by position; if fewer are installed or
			// applying it fails, the empty catch keeps the default one.
			UIManager.setLookAndFeel(lookAndFeelList[3].getClassName());
			SwingUtilities.updateComponentTreeUI(this);
		}
		catch(Exception e){}
		Dimension       screensize             = Toolkit.getDefaultToolkit().getScreenSize();
		this.setTitle("Dynamic Recovery Tool");
		this.setBackground(Color.DARK_GRAY);
		// The frame takes the whole screen size and cannot be resized.
		this.setSize(screensize);
		this.setResizable(false);
        this.addWindowListener(new frameWindowListener());
        this.setJMenuBar(MenuBar);
        MenuBar.setFont(new Font("Bookman Old Style", 0, 14));
        DynamicRecovery.setFont(new Font("Bookman Old Style", 0, 14));
        Operazioni.setFont(new Font("Bookman Old Style", 0, 14));
        Operazioni.setText("Dynamic Recovery");
        DynamicRecovery.setText("Select Files");
        DynamicRecovery.addActionListener(new interfaccia_DynamicRecovery_actionAdapter(this));
        Operazioni.add(DynamicRecovery);
        MenuBar.add(Operazioni);
        this.setVisible(true);
        
	
    }

	
	// chiude la finestra dell'applicazione ed esce completamente dal programma
	class frameWindowListener extends WindowAdapter
	{ 
		public void windowClosing(WindowEvent e)
		{
			// Exits with status 0 after disposing, so closing this window stops the JVM even if
			// other windows are open.
			interfaccia.this.dispose(); interfaccia.this.removeAll(); System.exit(0);
		}
	}

    public void DynamicRecovery_actionPerformed(ActionEvent e) {
    	File f = new File("");
    	// new File("") resolves to the working directory, which is where the chooser opens.
    	File Dir = new File(f.getAbsolutePath());
    	JFileChooser InputFileDir = new JFileChooser();
    	InputFileDir.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    	InputFileDir.setMultiSelectionEnabled(true);
    	InputFileDir.setDialogTitle("Scegli la cartella");
    	InputFileDir.setCurrentDirectory(Dir);
    	// A cancelled or closed dialog recovers nothing.
    	if (InputFileDir.showOpenDialog(InputFileDir) != JFileChooser.APPROVE_OPTION)
    		return;
		// Every chosen folder is recovered; a single choice may come only as the selected file.
		File[] InputPaths = InputFileDir.getSelectedFiles();
		if (InputPaths.length == 0)
			InputPaths = new File[] { InputFileDir.getSelectedFile() };
	    try {
			// Paths are processed in selection order; the first exception skips the remaining
			// paths and the success message, and is only printed.
			for (File InputPath : InputPaths)
				new ControllerDynamicRecovery(InputPath);
			// The success message appears only when the controller constructors return without
			// throwing.
			JOptionPane.showMessageDialog(null, "riconoscimento",
        			               "Operazione Effettuata", JOptionPane.INFORMATION_MESSAGE);
    		} catch (Exception e2) {
			e2.printStackTrace();
		}
    }
    
    /**
     * Holds the frame and forwards each menu click to its handler.
     */
    class interfaccia_DynamicRecovery_actionAdapter implements ActionListener {
        private interfaccia adaptee;

        interfaccia_DynamicRecovery_actionAdapter(interfaccia adaptee) 
             { this.adaptee = adaptee;}

        public void actionPerformed(ActionEvent e) 
        { adaptee.DynamicRecovery_actionPerformed(e); }
    }
    
    

	public static void main(String[] args) {
		new interfaccia();

	}

}
