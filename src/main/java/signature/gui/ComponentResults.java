/*
 * Builds a horizontally scrolling panel that shows eight images side by side, each under a fixed
 * caption, in a two-row grid: captions in row 0 and image labels in row 1 at the same column
 * indexes. Callers hand a BufferedImage to one of the eight setters. Each setter shrinks the image
 * with resizeAspectRatio until it fits an area limit taken from the screen size, then sets the
 * result as that label's icon, replacing any icon set earlier. The screen size is read once, in
 * the constructor, and used for every later resize.
 */
package signature.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class ComponentResults extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Screen dimensions in pixels, captured in the constructor and afterwards only read by
	 * resizeAspectRatio, so a display change after construction is not picked up.
	 */
	private int screenHeight;
	private int screenWidth;
	/**
	 * Fraction of the screen area one shown image may cover; resizeAspectRatio multiplies it by
	 * screenHeight times screenWidth to get its pixel-area ceiling.
	 */
	private double MAX_AREA_RESPECT_TO_SCREEN = 0.125; // 1/8
	
	/**
	 * Image cells of row 1, one per caption column 0 to 7 in caption order; the setters below are
	 * the only code that sets their icons.
	 */
	private JLabel lblCursiveImage;
	private JLabel lblSkeletonImage;
	private JLabel lblPrunedImage;
	private JLabel lblPolAprrImage;
	private JLabel lblUnfoldedImage;
	private JLabel lblNoPenupImage;
	private JLabel lblSegmentedImage;
	private JLabel lblZoningImage;

	public ComponentResults() {
		// The double sizes are truncated to int; on a headless toolkit getScreenSize throws
		// HeadlessException, so this panel needs a display.
		Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
		screenHeight = (int) screensize.getHeight();
		screenWidth = (int) screensize.getWidth();
		
		setLayout(new BorderLayout(0, 0));

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setToolTipText("");
		// With vertical scrolling off, a row of images wider than the space given scrolls sideways
		// through the default as-needed horizontal bar, while extra height is cut off rather than
		// scrolled.
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		add(scrollPane);

		JPanel panel = new JPanel();
		scrollPane.setViewportView(panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Nine column slots and three row slots, each ending in a Double.MIN_VALUE trailing slot.
		// Column 1 alone gets weight 0.0, so extra width is spread over the other seven columns,
		// and row 1 takes all extra height.
		gbl_panel.columnWidths = new int[9];
		gbl_panel.rowHeights = new int[3];
		gbl_panel.columnWeights = new double[] { 1.0, 0.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, Double.MIN_VALUE };
		gbl_panel.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		panel.setLayout(gbl_panel);

		// Captions sit in row 0, columns 0 to 7, each with a 5-pixel bottom inset and, except in
		// the last column, a 5-pixel right inset.
		JLabel lblCursive = new JLabel("Cursive");
		GridBagConstraints gbc_lblCursive = new GridBagConstraints();
		gbc_lblCursive.insets = new Insets(0, 0, 5, 5);
		gbc_lblCursive.gridx = 0;
		gbc_lblCursive.gridy = 0;
		panel.add(lblCursive, gbc_lblCursive);

		JLabel lblSkeleton = new JLabel("Skeleton");
		GridBagConstraints gbc_lblSkeleton = new GridBagConstraints();
		gbc_lblSkeleton.insets = new Insets(0, 0, 5, 5);
		gbc_lblSkeleton.gridx = 1;
		gbc_lblSkeleton.gridy = 0;
		panel.add(lblSkeleton, gbc_lblSkeleton);

		JLabel lblPruned = new JLabel("Pruned");
		GridBagConstraints gbc_lblPruned = new GridBagConstraints();
		gbc_lblPruned.insets = new Insets(0, 0, 5, 5);
		gbc_lblPruned.gridx = 2;
		gbc_lblPruned.gridy = 0;
		panel.add(lblPruned, gbc_lblPruned);

		JLabel lblPoliAppross = new JLabel("Pol. Appr.");
		GridBagConstraints gbc_lblPoliAppross = new GridBagConstraints();
		gbc_lblPoliAppross.insets = new Insets(0, 0, 5, 5);
		gbc_lblPoliAppross.gridx = 3;
		gbc_lblPoliAppross.gridy = 0;
		panel.add(lblPoliAppross, gbc_lblPoliAppross);

		JLabel lblUnfolded = new JLabel("Unfolded");
		GridBagConstraints gbc_lblUnfolded = new GridBagConstraints();
		gbc_lblUnfolded.insets = new Insets(0, 0, 5, 5);
		gbc_lblUnfolded.gridx = 4;
		gbc_lblUnfolded.gridy = 0;
		panel.add(lblUnfolded, gbc_lblUnfolded);

		JLabel lblNoPenup = new JLabel("No Pen-Up");
		GridBagConstraints gbc_lblNoPenup = new GridBagConstraints();
		gbc_lblNoPenup.insets = new Insets(0, 0, 5, 5);
		gbc_lblNoPenup.gridx = 5;
		gbc_lblNoPenup.gridy = 0;
		panel.add(lblNoPenup, gbc_lblNoPenup);

		JLabel lblSegmented = new JLabel("Segmented");
		GridBagConstraints gbc_lblSegmented = new GridBagConstraints();
		gbc_lblSegmented.insets = new Insets(0, 0, 5, 5);
		gbc_lblSegmented.gridx = 6;
		gbc_lblSegmented.gridy = 0;
		panel.add(lblSegmented, gbc_lblSegmented);

		JLabel lblZoning = new JLabel("Zoning");
		GridBagConstraints gbc_lblZoning = new GridBagConstraints();
		gbc_lblZoning.insets = new Insets(0, 0, 5, 0);
		gbc_lblZoning.gridx = 7;
		gbc_lblZoning.gridy = 0;
		panel.add(lblZoning, gbc_lblZoning);

		// Image labels start with empty text and no icon, so a column stays blank until its setter
		// is called; the column 7 label below gets no inset, matching its caption.
		lblCursiveImage = new JLabel("");
		lblCursiveImage.setForeground(Color.BLACK);
		lblCursiveImage.setBackground(Color.LIGHT_GRAY);
		GridBagConstraints gbc_lblCursiveImage = new GridBagConstraints();
		gbc_lblCursiveImage.insets = new Insets(0, 0, 0, 5);
		gbc_lblCursiveImage.gridx = 0;
		gbc_lblCursiveImage.gridy = 1;
		panel.add(lblCursiveImage, gbc_lblCursiveImage);
		
		lblSkeletonImage = new JLabel("");
		lblSkeletonImage.setForeground(Color.BLACK);
		lblSkeletonImage.setBackground(Color.LIGHT_GRAY);
		GridBagConstraints gbc_lblSkeletonImage = new GridBagConstraints();
		gbc_lblSkeletonImage.insets = new Insets(0, 0, 0, 5);
		gbc_lblSkeletonImage.gridx = 1;
		gbc_lblSkeletonImage.gridy = 1;
		panel.add(lblSkeletonImage, gbc_lblSkeletonImage);
		
		lblPrunedImage = new JLabel("");
		lblPrunedImage.setForeground(Color.BLACK);
		lblPrunedImage.setBackground(Color.LIGHT_GRAY);
		GridBagConstraints gbc_lblPrunedImage = new GridBagConstraints();
		gbc_lblPrunedImage.insets = new Insets(0, 0, 0, 5);
		gbc_lblPrunedImage.gridx = 2;
		gbc_lblPrunedImage.gridy = 1;
		panel.add(lblPrunedImage, gbc_lblPrunedImage);
		
		lblPolAprrImage = new JLabel("");
		lblPolAprrImage.setForeground(Color.BLACK);
		lblPolAprrImage.setBackground(Color.LIGHT_GRAY);
		GridBagConstraints gbc_lblPolAprrImage = new GridBagConstraints();
		gbc_lblPolAprrImage.insets = new Insets(0, 0, 0, 5);
		gbc_lblPolAprrImage.gridx = 3;
		gbc_lblPolAprrImage.gridy = 1;
		panel.add(lblPolAprrImage, gbc_lblPolAprrImage);
		
		lblUnfoldedImage = new JLabel("");
		lblUnfoldedImage.setForeground(Color.BLACK);
		lblUnfoldedImage.setBackground(Color.LIGHT_GRAY);
		GridBagConstraints gbc_lblUnfoldedImage = new GridBagConstraints();
		gbc_lblUnfoldedImage.insets = new Insets(0, 0, 0, 5);
		gbc_lblUnfoldedImage.gridx = 4;
		gbc_lblUnfoldedImage.gridy = 1;
		panel.add(lblUnfoldedImage, gbc_lblUnfoldedImage);
		
		lblNoPenupImage = new JLabel("");
		lblNoPenupImage.setForeground(Color.BLACK);
		lblNoPenupImage.setBackground(Color.LIGHT_GRAY);
		GridBagConstraints gbc_lblNoPenupImage = new GridBagConstraints();
		gbc_lblNoPenupImage.insets = new Insets(0, 0, 0, 5);
		gbc_lblNoPenupImage.gridx = 5;
		gbc_lblNoPenupImage.gridy = 1;
		panel.add(lblNoPenupImage, gbc_lblNoPenupImage);
		
		lblSegmentedImage = new JLabel("");
		lblSegmentedImage.setForeground(Color.BLACK);
		lblSegmentedImage.setBackground(Color.LIGHT_GRAY);
		GridBagConstraints gbc_lblSegmentedImage = new GridBagConstraints();
		gbc_lblSegmentedImage.insets = new Insets(0, 0, 0, 5);
		gbc_lblSegmentedImage.gridx = 6;
		gbc_lblSegmentedImage.gridy = 1;
		panel.add(lblSegmentedImage, gbc_lblSegmentedImage);
		
		lblZoningImage = new JLabel("");
		lblZoningImage.setForeground(Color.BLACK);
		lblZoningImage.setBackground(Color.LIGHT_GRAY);
		GridBagConstraints gbc_lblZoningImage = new GridBagConstraints();
		gbc_lblZoningImage.gridx = 7;
		gbc_lblZoningImage.gridy = 1;
		panel.add(lblZoningImage, gbc_lblZoningImage);

	}

	/**
	 * Every setter needs a non-null img, since resizeAspectRatio reads its width first; the new
	 * scaled copy becomes the icon, so later changes to img do not show.
	 */
	public void setCursiveImage(BufferedImage img) {
		lblCursiveImage.setIcon(new ImageIcon(resizeAspectRatio(img)));
	}
	
	public void setSkeletonImage(BufferedImage img) {
		lblSkeletonImage.setIcon(new ImageIcon(resizeAspectRatio(img)));
	}
	
	public void setPrunedImage(BufferedImage img) {
		lblPrunedImage.setIcon(new ImageIcon(resizeAspectRatio(img)));
	}
	
	public void setPolAprrImage(BufferedImage img) {
		lblPolAprrImage.setIcon(new ImageIcon(resizeAspectRatio(img)));
	}
	
	public void setUnfoldedImage(BufferedImage img) {
		lblUnfoldedImage.setIcon(new ImageIcon(resizeAspectRatio(img)));
	}
	
	public void setNoPenupImage(BufferedImage img) {
		lblNoPenupImage.setIcon(new ImageIcon(resizeAspectRatio(img)));
	}
	
	public void setSegmentedImage(BufferedImage img) {
		lblSegmentedImage.setIcon(new ImageIcon(resizeAspectRatio(img)));
	}
	
	public void setZoningImage(BufferedImage img) {
		lblZoningImage.setIcon(new ImageIcon(resizeAspectRatio(img)));
	}
	
	/**
	 * Shrinks both sides by 20 percent per pass until width times height is at most the cap, then
	 * draws img scaled into a new ARGB canvas of that size; an image already within the cap is
	 * copied at scale 1. The compound *= truncates back to int each pass. Example: on a 1920x1080
	 * screen the cap is 259200, and a 1000x800 image goes to 800x640 (512000), then 640x512
	 * (327680), then 512x409 (209408, since 409.6 truncates), and stops.
	 */
	private BufferedImage resizeAspectRatio(BufferedImage img) {
		int screenAreaMax = (int) (screenHeight * screenWidth * MAX_AREA_RESPECT_TO_SCREEN); // 1/8 of screen area
		int imgWidthScaled = img.getWidth();
		int imgHeightScaled = img.getHeight();
		int areaImg = imgWidthScaled * imgHeightScaled;
		while (areaImg > screenAreaMax) {
			imgHeightScaled *= 0.8;
			imgWidthScaled *= 0.8;
			areaImg = imgWidthScaled * imgHeightScaled;
		}

		BufferedImage resized = new BufferedImage(imgWidthScaled, imgHeightScaled, BufferedImage.TYPE_INT_ARGB);
		// scale the source so that it fills the reduced canvas
		AffineTransform scaleInstance = AffineTransform.getScaleInstance((double) imgWidthScaled / img.getWidth(),
				(double) imgHeightScaled / img.getHeight());
		// The factors above divide in double, so 512/1000 stays 0.512 instead of 0. They can
		// differ slightly per axis after truncation, and bilinear interpolation blends
		// neighbouring source pixels while sampling.
		AffineTransformOp scaleOp = new AffineTransformOp(scaleInstance, AffineTransformOp.TYPE_BILINEAR);
		Graphics2D g2 = (Graphics2D) resized.getGraphics();
		// Drawing at 0,0 fills the canvas from its top-left corner; dispose then releases the
		// Graphics context taken from the canvas.
		g2.drawImage(img, scaleOp, 0, 0);
		g2.dispose();
		return resized;
	}
}
