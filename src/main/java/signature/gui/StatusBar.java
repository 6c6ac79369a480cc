/*
 * Builds a status bar panel with a thin separator on top and, below it, a status label, a progress
 * bar and a percentage label. All three are placed by a single GridBagLayout. Callers change the
 * message with setStatus. They show or hide the progress bar and percentage label together with
 * enableProgress and disableProgress. The height is held near 25 to 30 pixels by the minimum,
 * maximum and preferred sizes, while the width can grow up to 32767.
 */
package signature.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;

public class StatusBar extends JPanel {
	private static final long serialVersionUID = 1L;
	/*PROPERTIES.*/
	private JLabel lblStatus;
	/**
	 * Package-private, unlike lblStatus, so other classes in signature.gui can update the progress
	 * bar and percentage directly.
	 */
	JLabel lblProgressPercentual;
	JProgressBar progressBarStatusBar;
	/*METHODS.*/
	public StatusBar(){		
		super();
		this.setMinimumSize( new Dimension( 300, 25 ) );
		this.setMaximumSize( new Dimension( 32767, 25 ) );
		this.setPreferredSize( new Dimension( 669, 30 ) );
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Three real columns: label, progress bar and percentage. Column 0 gets all spare width
		// (weight 1.0), so the progress widgets stay at the right edge. The trailing 0 and
		// Double.MIN_VALUE entries follow the GridBagLayout convention for a final empty column
		// and row.
		gridBagLayout.columnWidths = new int[] {163, 154, 0, 0};
		// Row 0 holds only the separator and row 1 the widgets, with a 25-pixel minimum matching
		// the panel's maximum height.
		gridBagLayout.rowHeights = new int[] {0, 25, 0};
		gridBagLayout.columnWeights = new double[]{1.0, 0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		setLayout( gridBagLayout );
		JSeparator separatorProgressBar = new JSeparator();
		// The very large width, together with gridwidth 3 and horizontal fill, makes the separator
		// span the whole bar.
		separatorProgressBar.setSize(new Dimension(32767, 1 ) );
		separatorProgressBar.setMinimumSize(new Dimension(32767, 1 ) );
		GridBagConstraints gbc_separatorProgressBar = new GridBagConstraints();
		gbc_separatorProgressBar.fill = GridBagConstraints.HORIZONTAL;
		gbc_separatorProgressBar.gridwidth = 3;
		gbc_separatorProgressBar.insets = new Insets(0, 0, 0, 0);
		gbc_separatorProgressBar.gridx = 0;
		gbc_separatorProgressBar.gridy = 0;
		add(separatorProgressBar, gbc_separatorProgressBar);
		lblStatus = new JLabel( "Status" );
		GridBagConstraints gbc_lblStatus = new GridBagConstraints();
		gbc_lblStatus.anchor = GridBagConstraints.WEST;
		gbc_lblStatus.insets = new Insets(0, 5, 0, 5);
		gbc_lblStatus.gridx = 0;
		gbc_lblStatus.gridy = 1;
		add(lblStatus, gbc_lblStatus);
		this.progressBarStatusBar = new JProgressBar();
		GridBagConstraints gbc_progressBarStatusBar = new GridBagConstraints();
		gbc_progressBarStatusBar.fill = GridBagConstraints.HORIZONTAL;
		gbc_progressBarStatusBar.insets = new Insets(0, 0, 0, 5);
		gbc_progressBarStatusBar.gridx = 1;
		gbc_progressBarStatusBar.gridy = 1;
		add(this.progressBarStatusBar, gbc_progressBarStatusBar);
		
		// Starts at "100%". No method in this class changes the text, so keeping it in step with
		// the bar is up to the code that reaches the field.
		this.lblProgressPercentual = new JLabel("100%");
		GridBagConstraints gbc_lblProgressPercentual = new GridBagConstraints();
		gbc_lblProgressPercentual.insets = new Insets(0, 0, 0, 5);
		gbc_lblProgressPercentual.gridx = 2;
		gbc_lblProgressPercentual.gridy = 1;
		add(this.lblProgressPercentual, gbc_lblProgressPercentual);
	}	

	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);
	}	
	
	/**
	 * Only hides the two components. GridBagLayout skips invisible children, but columnWidths
	 * still reserves 154 pixels for column 1, so the status label does not take over that space.
	 */
	public void disableProgress(){
		this.progressBarStatusBar.setVisible(false);
		this.lblProgressPercentual.setVisible(false);
	}
	
	public void enableProgress(){
		this.progressBarStatusBar.setVisible(true);
		this.lblProgressPercentual.setVisible(true);
	}
	
	public void setStatus(String msg){
		lblStatus.setText( msg );
	}

}
