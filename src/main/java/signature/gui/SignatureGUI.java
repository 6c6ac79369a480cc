/*
 * Builds the main window of a signature-recovery tool and feeds the GUIObserver callbacks into it:
 * status messages go to the status bar and signature names to the list. main creates the instance
 * on the event-dispatch thread and stores it in a static field that getInstance returns. The File
 * menu stores one chosen file or folder in inputPath, and START passes whatever inputPath holds to
 * a new SignatureRecoveryModule. Results appear as ComponentResults rows stacked in a vertical
 * box; initialize ends by adding three rows filled from a test image.
 */
package signature.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import signature.GUIObserver;
import signature.SignatureRecoveryModule;

public class SignatureGUI implements GUIObserver {

	/**
	 * Assigned only in main after the constructor returns; it stays null if construction threw or
	 * the window was built some other way.
	 */
	private static SignatureGUI instance;
	private JFrame frmSignatureRecovery;
	private StatusBar statusBar;
	private JPanel panelSignaturesBox;
	private JButton bStartExecution;
	private JPanel panelResults;
	private JPanel panelSignatureContent;
	private DefaultListModel<String> signatureListModel;
	private JList<String> listSignaturesList;
	private JScrollPane scrollPaneSignatures;
	private DefaultListModel<ComponentResults> componentResultsListModel;
	/**
	 * File or folder picked in the File menu; null until the first approved pick, and START passes
	 * it on unchanged.
	 */
	private File inputPath;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// The window is built and shown on the event-dispatch thread; an exception during
		// construction is printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					instance = new SignatureGUI();
					instance.frmSignatureRecovery.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public SignatureGUI() {
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmSignatureRecovery = new JFrame();

		// Index 3 of the installed look-and-feels is chosen; with fewer than four installed, the
		// bad index throws, the catch prints it, and the default look stays. updateComponentTreeUI
		// re-skins the frame created before the switch, and components made later take the new
		// look when created.
		UIManager.LookAndFeelInfo[] lookAndFeelList = UIManager.getInstalledLookAndFeels();
		try {
			UIManager.setLookAndFeel(lookAndFeelList[3].getClassName());
			SwingUtilities.updateComponentTreeUI(frmSignatureRecovery);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		frmSignatureRecovery.setMinimumSize(new Dimension(400, 400));
		frmSignatureRecovery.setTitle("Signature recovery");
		frmSignatureRecovery.setBounds(100, 100, 579, 420);
		frmSignatureRecovery.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Three columns and three rows: column 0 and row 0 carry weight 1.0, so the results panel
		// at (0,0) takes all spare space. The signatures box at (1,0) spans columns 1 and 2, with
		// column 1 at least 87 pixels wide. Row 1 holds START, and row 2 holds the status bar
		// across all three columns.
		gridBagLayout.columnWidths = new int[] { 0, 87, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 1.0, 0.0, 0.0, Double.MIN_VALUE };
		frmSignatureRecovery.getContentPane().setLayout(gridBagLayout);

		panelResults = new JPanel();
		panelResults.setForeground(new Color(0, 0, 0));
		GridBagConstraints gbc_panelResults = new GridBagConstraints();
		gbc_panelResults.insets = new Insets(5, 5, 5, 5);
		gbc_panelResults.fill = GridBagConstraints.BOTH;
		gbc_panelResults.gridx = 0;
		gbc_panelResults.gridy = 0;
		frmSignatureRecovery.getContentPane().add(panelResults, gbc_panelResults);
		GridBagLayout gbl_panelResults = new GridBagLayout();
		gbl_panelResults.columnWidths = new int[] { 0, 0 };
		gbl_panelResults.rowHeights = new int[] { 0, 0, 0 };
		gbl_panelResults.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panelResults.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		panelResults.setLayout(gbl_panelResults);

		JLabel lblResults = new JLabel("Results");
		lblResults.setFont(new Font("Calibri Light", Font.BOLD, 15));
		GridBagConstraints gbc_lblResults = new GridBagConstraints();
		gbc_lblResults.insets = new Insets(0, 0, 5, 0);
		gbc_lblResults.gridx = 0;
		gbc_lblResults.gridy = 0;
		panelResults.add(lblResults, gbc_lblResults);

		JScrollPane scrollPaneResults = new JScrollPane();
		// Horizontal scrolling is off here because each ComponentResults row scrolls its own
		// images sideways; the vertical bar appears as needed as rows are stacked.
		scrollPaneResults.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		GridBagConstraints gbc_scrollPaneResults = new GridBagConstraints();
		gbc_scrollPaneResults.fill = GridBagConstraints.BOTH;
		gbc_scrollPaneResults.gridx = 0;
		gbc_scrollPaneResults.gridy = 1;
		panelResults.add(scrollPaneResults, gbc_scrollPaneResults);

		panelSignatureContent = new JPanel();
		// BoxLayout on the Y axis places each added ComponentResults below the previous one, in
		// the order they are added.
		panelSignatureContent.setLayout(new BoxLayout(panelSignatureContent, BoxLayout.Y_AXIS));
		scrollPaneResults.setViewportView(panelSignatureContent);
		componentResultsListModel = new DefaultListModel<ComponentResults>();

		panelSignaturesBox = new JPanel();
		panelSignaturesBox.setPreferredSize(new Dimension(100, 80));
		panelSignaturesBox.setMinimumSize(new Dimension(80, 80));
		GridBagConstraints gbc_panelSignaturesBox = new GridBagConstraints();
		gbc_panelSignaturesBox.gridwidth = 2;
		gbc_panelSignaturesBox.insets = new Insets(5, 5, 5, 5);
		gbc_panelSignaturesBox.fill = GridBagConstraints.BOTH;
		gbc_panelSignaturesBox.gridx = 1;
		gbc_panelSignaturesBox.gridy = 0;
		frmSignatureRecovery.getContentPane().add(panelSignaturesBox, gbc_panelSignaturesBox);
		GridBagLayout gbl_panelSignaturesBox = new GridBagLayout();
		gbl_panelSignaturesBox.columnWidths = new int[] { 0, 0 };
		gbl_panelSignaturesBox.rowHeights = new int[] { 0, 0, 0 };
		gbl_panelSignaturesBox.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gbl_panelSignaturesBox.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		panelSignaturesBox.setLayout(gbl_panelSignaturesBox);

		JLabel lblTitleSignaturesBox = new JLabel("Signatures");
		lblTitleSignaturesBox.setFont(new Font("Calibri Light", Font.BOLD, 15));
		GridBagConstraints gbc_lblTitleSignaturesBox = new GridBagConstraints();
		gbc_lblTitleSignaturesBox.insets = new Insets(0, 0, 5, 0);
		gbc_lblTitleSignaturesBox.gridx = 0;
		gbc_lblTitleSignaturesBox.gridy = 0;
		panelSignaturesBox.add(lblTitleSignaturesBox, gbc_lblTitleSignaturesBox);

		listSignaturesList = new JList<String>();
		// At most one signature name can be selected at a time.
		listSignaturesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		signatureListModel = new DefaultListModel<String>();
		listSignaturesList.setModel(signatureListModel);

		scrollPaneSignatures = new JScrollPane(listSignaturesList);
		GridBagConstraints gbc_scrollPaneSignatures = new GridBagConstraints();
		gbc_scrollPaneSignatures.fill = GridBagConstraints.BOTH;
		gbc_scrollPaneSignatures.gridx = 0;
		gbc_scrollPaneSignatures.gridy = 1;
		panelSignaturesBox.add(scrollPaneSignatures, gbc_scrollPaneSignatures);

		bStartExecution = new JButton("START");
		bStartExecution.setOpaque(false);
		bStartExecution.setContentAreaFilled(false);
		bStartExecution.setBorderPainted(false);
		bStartExecution.setFont(new Font("Tahoma", Font.BOLD, 13));
		bStartExecution.setForeground(Color.DARK_GRAY);
		// Each press builds a fresh SignatureRecoveryModule and calls doRecovery on the
		// event-dispatch thread with the current inputPath, which is null if nothing was picked
		// yet.
		bStartExecution.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				SignatureRecoveryModule srm = new SignatureRecoveryModule();
				srm.doRecovery(inputPath);
			}
		});
		GridBagConstraints gbc_bStartExecution = new GridBagConstraints();
		// START sits in cell (2,1), below the signatures box, pinned to the right edge and
		// stretched to the row height.
		gbc_bStartExecution.anchor = GridBagConstraints.EAST;
		gbc_bStartExecution.fill = GridBagConstraints.VERTICAL;
		gbc_bStartExecution.insets = new Insets(5, 5, 5, 5);
		gbc_bStartExecution.gridx = 2;
		gbc_bStartExecution.gridy = 1;
		frmSignatureRecovery.getContentPane().add(bStartExecution, gbc_bStartExecution);

		statusBar = new StatusBar();
		GridBagConstraints gbc_statusBar = new GridBagConstraints();
		gbc_statusBar.gridwidth = 3;
		gbc_statusBar.insets = new Insets(0, 0, 0, 0);
		gbc_statusBar.fill = GridBagConstraints.BOTH;
		gbc_statusBar.gridx = 0;
		gbc_statusBar.gridy = 2;
		frmSignatureRecovery.getContentPane().add(statusBar, gbc_statusBar);

		JMenuBar menuBar = new JMenuBar();
		menuBar.setBackground(Color.WHITE);
		frmSignatureRecovery.setJMenuBar(menuBar);

		JMenu mnNewMenu = new JMenu("File");
		menuBar.add(mnNewMenu);

		JMenuItem mntmFile = new JMenuItem("Open File...");
		mntmFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				File f = new File("");
				// An empty path made absolute resolves to the working directory, where the chooser
				// opens.
				File currentDir = new File(f.getAbsolutePath());

				JFileChooser inputFileDir = new JFileChooser();
				inputFileDir.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
				inputFileDir.setMultiSelectionEnabled(true);
				inputFileDir.setDialogTitle("Scegli la cartella");
				inputFileDir.setCurrentDirectory(currentDir);
				// A cancelled or closed dialog keeps the folder chosen before, if any.
				if (inputFileDir.showOpenDialog(inputFileDir) != JFileChooser.APPROVE_OPTION)
					return;

				// Only getSelectedFile is read, so even with multi-selection on, just one entry
				// reaches inputPath.
				inputPath = inputFileDir.getSelectedFile();

				// qui utente chiude finestra selezione cartella
				JOptionPane.showMessageDialog(null, "Caricamento completato. Premi Start per iniziare il recovering.",
						"Caricamento", JOptionPane.INFORMATION_MESSAGE);

			}
		});
		mnNewMenu.add(mntmFile);

		// test
		createComponentResult();
	}

	/**
	 * Returns null until the runnable in main has assigned the instance.
	 */
	public static SignatureGUI getInstance() {
		return instance;
	}

	@Override
	public void updateGUIStatusBar(String msg) {
		// The message is handed straight to the status bar on whichever thread calls this.
		statusBar.setStatus(msg);
	}

	@Override
	public void updateSignaturesList(String[] signaturesList) {
		// Names are appended after any already listed; the model is never cleared here, so passing
		// the same array twice lists each name twice.
		for (int i = 0; i < signaturesList.length; i++) {
			signatureListModel.addElement(signaturesList[i]);
		}
	}

	/**
	 * Adds three ComponentResults rows and, when Dataset/Test/image.png under the working
	 * directory can be read, fills only their Cursive, Skeleton and Pruned columns with it; the
	 * other five columns stay empty. ImageIO.read returns null when no reader handles the file,
	 * which the null check below also covers.
	 */
	public void createComponentResult() {
		ComponentResults resultsFirst = new ComponentResults();
		panelSignatureContent.add(resultsFirst);
		ComponentResults resultsSecond = new ComponentResults();
		panelSignatureContent.add(resultsSecond);
		ComponentResults resultsThird = new ComponentResults();
		panelSignatureContent.add(resultsThird);

		BufferedImage img = null;
		// A failed read is only printed, and the three rows stay without images.
		try {
			img = ImageIO.read(new File("Dataset/Test/image.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (img == null)
			return;
		resultsFirst.setCursiveImage(img);
		resultsFirst.setSkeletonImage(img);
		resultsFirst.setPrunedImage(img);

		resultsSecond.setCursiveImage(img);
		resultsSecond.setSkeletonImage(img);
		resultsSecond.setPrunedImage(img);

		resultsThird.setCursiveImage(img);
		resultsThird.setSkeletonImage(img);
		resultsThird.setPrunedImage(img);
	}
}
