/*
 * Defines a JAI operation descriptor and registers it when the class is first initialized, and
 * includes a main method that tries the operation out by hand. The static initializer fills the
 * parallel metadata arrays, then calls register(), which adds a new descriptor to the default JAI
 * registry and binds one AnnotatorCRIF instance as both the rendered and the renderable factory.
 * main reads two image files and shows them in Swing windows, including a DisplayAnnotator with
 * shape overlays. It then builds lists of shape, text and image annotations and passes them, with
 * sources and image-layout hints, through ParameterBlockJAI objects to JAI.create. It ends with a
 * renderable rendering and a border step.
 */
package onyx.framework.media.jai.operator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderContext;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;

import javax.media.jai.BorderExtender;
import javax.media.jai.BorderExtenderConstant;
import javax.media.jai.ImageLayout;
import javax.media.jai.JAI;
import javax.media.jai.OperationDescriptor;
import javax.media.jai.OperationDescriptorImpl;
import javax.media.jai.OperationRegistry;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderableOp;
import javax.media.jai.RenderedOp;
import javax.media.jai.operator.BorderDescriptor;
import javax.media.jai.registry.CRIFRegistry;
import javax.media.jai.registry.RIFRegistry;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.displayannotator.DisplayAnnotator;
import onyx.framework.displayannotator.DisplayShapeAnnotation;
import onyx.framework.media.ImageRead;
import onyx.framework.media.jai.annotations.Annotation;
import onyx.framework.media.jai.annotations.ImageAnnotation;
import onyx.framework.media.jai.annotations.ShapeAnnotation;
import onyx.framework.media.jai.annotations.TextAnnotation;
import onyx.framework.media.jai.opimage.AnnotatorCRIF;
import onyx.framework.utils.ImageUtil;
import onyx.framework.utils.JAICreator;

/**
 * Holds no instance state: every piece of operation metadata lives in the static arrays below and
 * is handed to OperationDescriptorImpl once, in the constructor.
 */
public class AnnotatorDescriptor extends OperationDescriptorImpl {
    public static final String OPERATION_NAME = "";

    /**
     * Resource table for OperationDescriptorImpl: eleven rows, each a two-string key and value
     * pair, all produced by ActiveObjectDelegate$1.A_B_C_D.
     */
    private static final String resources[][];
    /**
     * Handed to the superclass as the descriptor's declared source count.
     */
    private static final int numSources;
    /**
     * Parallel to paramClasses, paramDefaults and validParamValues: index i in each of the four
     * arrays describes the same parameter, so all four must keep five entries in the same order.
     */
    private static final String paramNames[];
    /**
     * Parameter types, in order: Number[], Dimension, Integer, Collection and Point[]. A value set
     * on a parameter block for this descriptor has to match the class at the same index.
     */
    private static final Class paramClasses[];
    /**
     * One null default for each of the five parameters.
     */
    private static final Object paramDefaults[];
    /**
     * One null entry for each of the five parameters, so no parameter gets a list or range of
     * allowed values here.
     */
    private static final Object validParamValues[];
    /**
     * Two mode names, matching the two factory registrations in register(): one through
     * RIFRegistry and one through CRIFRegistry.
     */
    private static final String supportedModes[];

    static {
        resources = (new String[][] {
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            },
            {
                ActiveObjectDelegate$1.A_B_C_D(""),
                ActiveObjectDelegate$1.A_B_C_D("")
            }
        });

        numSources = 0;

        paramNames = (new String[] {
            ActiveObjectDelegate$1.A_B_C_D(""),
            ActiveObjectDelegate$1.A_B_C_D(""),
            ActiveObjectDelegate$1.A_B_C_D(""),
            ActiveObjectDelegate$1.A_B_C_D(""),
            ActiveObjectDelegate$1.A_B_C_D(""),
        });

        paramClasses = (new Class[] {
            Number[].class,
            Dimension.class,
            java.lang.Integer.class,
            Collection.class,
            Point[].class
        });

        paramDefaults = (new Object[] {
            null,
            null,
            null,
            null,
            null,
        });

        validParamValues = (new Object[] {
            null,
            null,
            null,
            null,
            null,
        });

        supportedModes = (new String[] {
            ActiveObjectDelegate$1.A_B_C_D(""),
            ActiveObjectDelegate$1.A_B_C_D(""),
        });

        // Must stay the last statement of the static block. register() constructs an
        // AnnotatorDescriptor, whose constructor reads all the static arrays, so calling it
        // earlier would hand nulls to OperationDescriptorImpl.
        register();
    }

    /**
     * Runs once per class loader, from the static initializer. It works on the registry of
     * JAI.getDefaultInstance(), so the operation becomes visible to every JAI.create call that
     * uses the default instance.
     */
    private static void register() {
        JAI            imageDecoder = JAI.getDefaultInstance();
        OperationRegistry registry  = imageDecoder.getOperationRegistry();
        OperationDescriptor descriptor = new AnnotatorDescriptor();
        AnnotatorCRIF rifCrif = new AnnotatorCRIF();
        // the same factory serves both the rendered and the renderable mode
        AnnotatorCRIF crifCrif = rifCrif;

        // The descriptor is registered before the factories because RIFRegistry and CRIFRegistry
        // look the operation up by descriptor.getName(), and that name has to be known to the
        // registry already.
        registry.registerDescriptor(descriptor);
        // The third argument is the product name under which the rendered factory is filed.
        RIFRegistry.register(
                registry,
                descriptor.getName(),
                ActiveObjectDelegate$1.A_B_C_D(""),
                rifCrif);

        CRIFRegistry.register(
                registry,
                descriptor.getName(),
                crifCrif);
    }

    /**
     * Safe only after the static block has filled the arrays. The single instance made inside
     * register() is created after every assignment, so it sees complete arrays.
     */
    public AnnotatorDescriptor(){
        super(resources, supportedModes, numSources, paramNames, paramClasses, paramDefaults, validParamValues);
    }

    /**
     * Manual driver. It picks two image files, reads them and then opens a series of windows laid
     * out on a grid derived from dim and start. Each window shows one stage: the inputs, a Swing
     * annotator, several annotated JAI results, a renderable rendering and a bordered image.
     */
    public static void main(String args[]){
        initialize();

        File              files[] = new File[2];
        PlanarImage       srcImg  = null;
        RenderedOp        imageOp = null;
        DisplayAnnotator  da = null;
        DisplayShapeAnnotation dsa = null;

        // Fills files[0] with the source image and files[1] with the image that is later scaled
        // and drawn as an overlay. When any arguments are given, at least two are needed: with
        // only one, args[1] throws ArrayIndexOutOfBoundsException on the second pass.
        for(int i=0; i<files.length; i++){
            files[i] = null;

            if(args.length == 0){
                files[i] = null;
                JFileChooser fileChooser = new JFileChooser(ActiveObjectDelegate$1.A_B_C_D(""));

                // The dialog's return value is not checked. A cancelled dialog leaves
                // getSelectedFile() returning null, which the test below turns into an
                // IllegalArgumentException.
                fileChooser.showOpenDialog(null);
                files[i] = fileChooser.getSelectedFile();
                if(files[i] == null || files[i].exists()==false){
                    throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
                }

            } else {
                files[i] = new File(args[i]);
                if(files[i].exists()==false){
                    throw new IllegalArgumentException(ActiveObjectDelegate$1.A_B_C_D(""));
                }
            }
        }

        // A read failure is only printed, which leaves srcImg or imageOp null. The combined null
        // check below then sends control to the else branch, which throws NullPointerException.
        try {
            srcImg = ImageRead.read(files[0], null, null);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        try {
            imageOp = ImageRead.read(files[1], null, null);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        if(srcImg!=null && imageOp!=null){
            JFrame frame = null;
            Image  srcJPEG = null;
            Dimension dim = null;
            Point start = null;

            // Loads the first file a second time as an AWT Image, because TexturePaint further
            // down needs a BufferedImage, produced here through ImageUtil.toBufferedImage.
            srcJPEG   = new ImageIcon(files[0].getAbsolutePath()).getImage();
            // Every window is dim in size. start sets the tiling grid: columns at multiples of
            // start.x (0, 625, 1250) and rows at multiples of start.y (0, 260, 520, 780).
            dim = new Dimension(520, 225);
            start = new Point(625, 260);

            ImageUtil.displayImage(srcImg, ActiveObjectDelegate$1.A_B_C_D(""), dim);
            ImageUtil.displayImage(imageOp, ActiveObjectDelegate$1.A_B_C_D(""), dim, new Point(0, start.y));

            // DisplayAnnotator must be a Swing Component, since it is wrapped in a JScrollPane
            // below. The seven lines added to it are six 50-pixel verticals at x = -50, 0, 14, 64,
            // 78 and 128, plus one horizontal at y = 10 running from x = -50 to x = 100. For
            // example, 14 and 78 are boxUL's left and right edges, since 14 + 64 = 78.
            da = new DisplayAnnotator(srcImg);
            dsa = new DisplayShapeAnnotation(new Line2D.Float(-50, 0, -50, 50),
                                         null,
                                         Color.pink,
                                         3f,
                                         false,
                                         null);
            DisplayShapeAnnotation dsa1 = new DisplayShapeAnnotation(new Line2D.Float(0, 0, 0, 50),
                                         null,
                                         Color.blue,
                                         3f,
                                         false,
                                         null);
            DisplayShapeAnnotation dsa2 = new DisplayShapeAnnotation(new Line2D.Float(14, 0, 14, 50),
                                         null,
                                         Color.green,
                                         3f,
                                         false,
                                         null);
            DisplayShapeAnnotation dsa3 = new DisplayShapeAnnotation(new Line2D.Float(64, 0, 64, 50),
                                         null,
                                         Color.red,
                                         3f,
                                         false,
                                         null);
            DisplayShapeAnnotation dsa4 = new DisplayShapeAnnotation(new Line2D.Float(78, 0, 78, 50),
                                         null,
                                         Color.yellow,
                                         3f,
                                         false,
                                         null);
            DisplayShapeAnnotation dsa5 = new DisplayShapeAnnotation(new Line2D.Float(128, 0, 128, 50),
                                         null,
                                         Color.magenta,
                                         3f,
                                         false,
                                         null);
            DisplayShapeAnnotation dsa6 = new DisplayShapeAnnotation(new Line2D.Float(-50, 10, 100, 10),
                                         null,
                                         Color.white,
                                         3f,
                                         false,
                                         null);
            // All seven shape annotations are added to the same annotator in the order they were
            // built.
            da.addAnnotation(dsa);
            da.addAnnotation(dsa1);
            da.addAnnotation(dsa2);
            da.addAnnotation(dsa3);
            da.addAnnotation(dsa4);
            da.addAnnotation(dsa5);
            da.addAnnotation(dsa6);

            frame = new JFrame();
            frame.setTitle(ActiveObjectDelegate$1.A_B_C_D(""));
            frame.getContentPane().add(new JScrollPane(da));
            // EXIT_ON_CLOSE makes closing this one frame end the whole program, including every
            // other window that main opened.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setSize(dim);
            frame.setVisible(true);
            // Positioned at y = 260 * 3 = 780, in the fourth row of the window grid.
            frame.setLocation(0, start.y*3);

            // Collects the annotations for the first JAI run. The same list object is later passed
            // as the Collection parameter, so the order of add calls is the order in which the
            // operator receives them.
            LinkedList<Annotation> annotations = new LinkedList<Annotation>();
            ImageAnnotation   ia = null;
            // a to f repeat the Swing annotator's vertical lines with a 1-pixel BasicStroke, so
            // the Swing overlay and the JAI result can be compared side by side. g is instead a
            // cyan horizontal from (0,0) to (50,0).
            ShapeAnnotation     a = new ShapeAnnotation(new Line2D.Float(-50, 0, -50, 50),
                                         null,
                                         Color.pink,
                                         new BasicStroke(1f),
                                         true,
                                         null);
            ShapeAnnotation     b = new ShapeAnnotation(
                                        new Line2D.Float(0, 0, 0, 50),
                                         null,
                                         Color.blue,
                                         new BasicStroke(1f),
                                         false,
                                         null);
            ShapeAnnotation     c = new ShapeAnnotation(
                                         new Line2D.Float(14, 0, 14, 50),
                                         null,
                                         Color.green,
                                         new BasicStroke(1f),
                                         false,
                                         null);
            ShapeAnnotation     d = new ShapeAnnotation(
                                         new Line2D.Float(64, 0, 64, 50),
                                         null,
                                         Color.red,
                                         new BasicStroke(1f),
                                         false,
                                         null);
            ShapeAnnotation     e = new ShapeAnnotation(
                                         new Line2D.Float(78, 0, 78, 50),
                                         null,
                                         Color.yellow,
                                         new BasicStroke(1f),
                                         false,
                                         null);
            ShapeAnnotation     f = new ShapeAnnotation(
                                         new Line2D.Float(128, 0, 128, 50),
                                         null,
                                         Color.magenta,
                                         new BasicStroke(1f),
                                         false,
                                         null);
            ShapeAnnotation     g = new ShapeAnnotation(
                                         new Line2D.Float(0, 0, 50, 0),
                                         null,
                                         Color.cyan,
                                         new BasicStroke(1f),
                                         false,
                                         null);
            ShapeAnnotation     h = null;
            // boxUL covers x 14 to 78 and y 57 to 121. scaledUL, at (24,67), sits 10 pixels inside
            // it on both axes.
            Rectangle       boxUL = new Rectangle(14, 57, 64, 64);
            // Thick diagonal stroke from (-50,-25) to (100,10). Both of its endpoints lie at
            // negative or far coordinates, so it also exercises drawing that starts outside the
            // image.
            h = new ShapeAnnotation(new Line2D.Float(-50, -25, 100, 10),
                                    null,
                                    Color.lightGray,
                                    new BasicStroke(10f),
                                    false,
                                    null);

            // Covers the same x range as boxUL (14 to 78) and the band y = 25 to 50, directly
            // above the box.
            ShapeAnnotation     mUL = new ShapeAnnotation(
                                         new Rectangle(14, 25, 64, 25),
                                         null,
                                         Color.orange,
                                         new BasicStroke(10f),
                                         false,
                                         null);
            // Fills boxUL with red at alpha 60 of 255, so the annotations underneath stay partly
            // visible.
            ShapeAnnotation     rb = new ShapeAnnotation(
                                         boxUL,
                                         null,
                                         new Color(255, 0, 0, 60),
                                         new BasicStroke(10f),
                                         true,
                                         null);
            // Its bounds, (50,100) with size 100 x 50, are also the TexturePaint anchor below.
            Ellipse2D           ellipse = new Ellipse2D.Double(50, 100, 100, 50);

            BufferedImage bi = ImageUtil.toBufferedImage(srcJPEG);
            // TexturePaint scales the whole source image to one 100 x 50 tile anchored at the
            // ellipse bounds and repeats it from there, so the ellipse shows one stretched copy of
            // the image.
            TexturePaint paint = new java.awt.TexturePaint(bi, ellipse.getBounds());

            ShapeAnnotation     ri = new ShapeAnnotation(
                                         ellipse,
                                         paint,
                                         new Color(255, 0, 0, 60),
                                         new BasicStroke(10f),
                                         true,
                                         null);

            TextAnnotation      ta = null;

            // Bold 45-point font shared by every large text annotation below.
            Font font = new Font(ActiveObjectDelegate$1.A_B_C_D(""), Font.BOLD, 45);

            ta = new TextAnnotation(ActiveObjectDelegate$1.A_B_C_D(""),
                                    100,
                                    420,
                                    font, Color.white,
                                    null,
                                    null);

            // outline is at (-10,-10) and shadow at (-8,-8), 2 pixels apart on each axis. shadow
            // uses half-transparent grey and is added to the list before outline.
            TextAnnotation      outline = new TextAnnotation(ActiveObjectDelegate$1.A_B_C_D(""),
                                    -10,
                                    -10,
                                    font,
                                    Color.white,
                                    null,
                                    null);
            TextAnnotation      shadow = new TextAnnotation(ActiveObjectDelegate$1.A_B_C_D(""),
                                    -8,
                                    -8,
                                    font,
                                    new Color(128, 128, 128, 128),
                                    null,
                                    null);

            Annotation          lo = null;
            // line is a mutable cursor for the text boxes below. TextAnnotation receives its x, y,
            // width and height as int copies, so changing line afterwards does not affect
            // annotations already built.
            Rectangle line = new Rectangle(150, 0, 0,0);
            String text = ActiveObjectDelegate$1.A_B_C_D("");

            lo = new TextAnnotation(text,
                            line.x,
                            line.y,
                            line.width,
                            line.height,
                            font,
                            Color.green,
                            null,
                            null);
            // Builds a translucent red shape from lo's placement, so the area reported for the
            // text can be seen. loBkg is added to the list before lo.
            ShapeAnnotation loBkg = new ShapeAnnotation(
                                         lo.getPlacement(),
                                         null,
                                         new Color(255, 0, 0, 96),
                                         null,
                                         true,
                                         null);

            annotations.add(a);
            annotations.add(b);
            annotations.add(c);
            annotations.add(d);
            annotations.add(e);
            annotations.add(f);
            annotations.add(g);
            annotations.add(h);

            // The cursor walk gives these boxes: taPink (150,35,125,0), taBlue (285,35,125,69),
            // taYellow (420,35,0,69) and taOrange (450,35,1,0). Together they mix zero and
            // non-zero widths and heights.
            line.y += 35;
            line.width = 125;
            TextAnnotation taPink = new TextAnnotation(text,
                                    line.x,
                                    line.y,
                                    line.width,
                                    line.height,
                                    font,
                                    Color.pink,
                                    null,
                                    null);
            // a is reassigned after the first ShapeAnnotation was already added to the list. The
            // list keeps the earlier object, and the new outline of taPink's placement is added
            // separately afterwards. b, c and d below are reused the same way.
            a = new ShapeAnnotation(
                                         taPink.getPlacement(),
                                         null,
                                         Color.pink,
                                         null,
                                         false,
                                         null);
            line.x += 135;
            line.height = 69;

            TextAnnotation taBlue = new TextAnnotation(text,
                                    line.x,
                                    line.y,
                                    line.width,
                                    line.height,
                                    font,
                                    Color.blue,
                                    null,
                                    null);
            b = new ShapeAnnotation(
                                         taBlue.getPlacement(),
                                         null,
                                         Color.blue,
                                         null,
                                         false,
                                         null);
            line.x += 135;
            line.width = 0;

            TextAnnotation taYellow = new TextAnnotation(text,
                                    line.x,
                                    line.y,
                                    line.width,
                                    line.height,
                                    font,
                                    Color.yellow,
                                    null,
                                    null);
            c = new ShapeAnnotation(
                                         taYellow.getPlacement(),
                                         null,
                                         Color.yellow,
                                         null,
                                         false,
                                         null);

            line.x += 30;
            line.width = 1;
            line.height = 0;
            TextAnnotation taOrange = new TextAnnotation(text,
                                    line.x,
                                    line.y,
                                    line.width,
                                    line.height,
                                    font,
                                    Color.orange,
                                    null,
                                    null);
            d = new ShapeAnnotation(
                                         taOrange.getPlacement(),
                                         null,
                                         Color.orange,
                                         null,
                                         false,
                                         null);

            /*** Test the AnnotatorOpImage operation  ***/
            RenderedOp scaledImg = JAICreator.createScaleOp(imageOp,
                        64,
                        64,
                        null,
                        null);

            ImageUtil.displayImage(scaledImg, ActiveObjectDelegate$1.A_B_C_D(""), dim, new Point(0, start.y*2));
            // The same scaledImg is placed three times: at (-50,-50), partly outside the image; at
            // (24,67), inside boxUL; and at (440,430).
            ia = new ImageAnnotation(scaledImg, -50, -50);
            ImageAnnotation scaledUL = new ImageAnnotation(
                            scaledImg,
                            24,
                            67);
            ImageAnnotation scaledLR = new ImageAnnotation(scaledImg,
                            440,
                            430);

            // Final list order for the first JAI run: the eight lines a to h, then these eleven
            // entries, then the four text boxes, each followed by its placement outline.
            annotations.add(ia);
            annotations.add(mUL);
            annotations.add(shadow);
            annotations.add(outline);
            annotations.add(scaledUL);
            annotations.add(rb);
            annotations.add(ta);
            annotations.add(scaledLR);
            annotations.add(ri);
            annotations.add(loBkg);
            annotations.add(lo);

            annotations.add(taPink);
            annotations.add(a);
            annotations.add(taBlue);
            annotations.add(b);
            annotations.add(taYellow);
            annotations.add(c);
            annotations.add(taOrange);
            annotations.add(d);

            // define an image that is 64x64 (this size will be passed to the operator)
            ImageLayout imageLayout = new ImageLayout();
            // The colour model is copied from srcImg so that the hinted layout keeps the source's
            // band structure. The size travels only in the sample model's 64 x 64 dimensions.
            imageLayout.setColorModel(srcImg.getColorModel());
            imageLayout.setSampleModel(srcImg.getColorModel().createCompatibleSampleModel(64, 64));
            RenderingHints hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, imageLayout);

            // create background color
            Byte bgColor[] = new Byte[4];
            // (byte)0x80 narrows 128 to -128 as a signed Java byte, which is then autoboxed into
            // each of the four Byte entries.
            for(int b2=0; b2<bgColor.length; b2++){
                bgColor[b2] = (byte)0x80;
            }
            Number[] backGround = null;
            // Three-band value (0, 128, 0), used later as the parameter of the renderable block.
            backGround = new Number[3];
            backGround[0] = new Integer(0);
            backGround[1] = new Integer(128);
            backGround[2] = new Integer(0);

            Point[] transparencyParams = null;
            Number[] background = null;
            background = new Number[2];
            background[0] = new Integer(0);
            background[1] = new Integer(128);

            // A single Number, 255.
            Number al[] = null;
            al = new Number[1];
            al[0] = new Integer(255);

            // For a source 200 pixels wide, the third point is (210,0), ten pixels past the right
            // edge.
            transparencyParams = new Point[3];
            transparencyParams[0] = new Point(0, 0);
            transparencyParams[1] = new Point(0, 70);
            transparencyParams[2] = new Point((srcImg.getWidth()+10), 0);

            // with AnnotatorOpImage
            ParameterBlockJAI pbj = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));

            // The values set on this block have the types Number[], Integer, Collection and
            // Point[]. These are four of the five classes in paramClasses; the Dimension slot is
            // left unset.
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), al);

            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), new Integer(64));
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), annotations);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), transparencyParams);
            // Source indices 0, 1 and 2 hold srcImg, scaledImg and srcImg again.
            pbj.setSource(srcImg, 0);
            pbj.setSource(scaledImg, 1);
            pbj.setSource(srcImg, 2);

            // JAI.create returns a RenderedOp node, whose pixels are computed when displayImage
            // asks for them. The hints carry the 64 x 64 layout defined above.
            RenderedOp dstOp = JAI.create(ActiveObjectDelegate$1.A_B_C_D(""), pbj, hints);
            ImageUtil.displayImage(dstOp, ActiveObjectDelegate$1.A_B_C_D(""), dim, new Point(start.x, 0));

            // Second run: one ellipse filled with a gradient from orange at (100,0) to white at
            // (50,50) and stroked 10 pixels wide.
            LinkedList<Annotation>sa = new LinkedList<Annotation>();
            Ellipse2D r = new Ellipse2D.Double(0, 0, 100, 100);
            GradientPaint gp = new GradientPaint(100, 0, Color.orange, 50, 50, Color.white);
            sa.add( new ShapeAnnotation(r, gp, Color.white,new BasicStroke(10F),true,null));

            Point[] ofsets = new Point[2];
            ofsets[0] = new Point(0,0);
            Point botomLeftCorner = new Point(40, 40);
            // Built from botomLeftCorner.x on both axes, giving (40,40).
            ofsets[1] = new Point(botomLeftCorner.x, botomLeftCorner.x);

            // with AnnotatorOpImage
            pbj = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), sa);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), ofsets);
            pbj.setSource(srcImg, 0);
            pbj.setSource(imageOp, 1);

            ImageUtil.displayImage(JAI.create(ActiveObjectDelegate$1.A_B_C_D(""), pbj, hints),
                                   ActiveObjectDelegate$1.A_B_C_D(""), dim, new Point(start.x, start.y));


            // label coordinates
            annotations = new LinkedList<Annotation>();
            // Labels run every 50 pixels from 0 to 900 inclusive. That is 19 values with two
            // labels each: one along the top edge at (coord,0) and one down the left edge at
            // (0,coord), 38 in total.
            Font f2 = new Font(ActiveObjectDelegate$1.A_B_C_D(""), Font.BOLD, 12);
            for(int coord=0; coord<=900; coord+=50){

                annotations.add(
                    new TextAnnotation(coord + ActiveObjectDelegate$1.A_B_C_D(""), coord, 0, f2, Color.ORANGE, null, null));
                annotations.add(
                    new TextAnnotation(coord + ActiveObjectDelegate$1.A_B_C_D(""), 0, coord, f2, Color.ORANGE, null, null));
            }

            // This block receives only the label list, with no source set, and reuses the hints
            // from the first run.
            pbj = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), annotations);

            ImageUtil.displayImage(JAI.create(ActiveObjectDelegate$1.A_B_C_D(""), pbj, hints),
                                   ActiveObjectDelegate$1.A_B_C_D(""),
                                   dim,
                                   new Point(start.x, start.y*2));

            // one bogus annotations
            annotations = new LinkedList<Annotation>();
            a = new ShapeAnnotation(new Rectangle(10, 10, 40, 40), null, Color.YELLOW, null, true, null);
            annotations.add(a);

            // define an image that is 64x64 (this size will be passed to the operator)
            imageLayout = new ImageLayout();
            // ColorModel.getRGBdefault() is the 32-bit packed ARGB model with an alpha band, so
            // this run's layout is 64 x 64 with alpha, independent of srcImg.
            ColorModel cm = ColorModel.getRGBdefault();
            imageLayout.setColorModel(cm);
            imageLayout.setSampleModel(cm.createCompatibleSampleModel(64, 64));
            hints = new RenderingHints(JAI.KEY_IMAGE_LAYOUT, imageLayout);

            // The single value 255 goes in the Number[] slot alongside the one-rectangle list.
            Number[] alpha = new Number[1];
            alpha[0] = new Integer(255);

            pbj = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), annotations);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), alpha);

            ImageUtil.displayImage(JAI.create(ActiveObjectDelegate$1.A_B_C_D(""), pbj, hints),
                                   ActiveObjectDelegate$1.A_B_C_D(""),
                                   dim,
                                   new Point(start.x, start.y*3));

            JAICreator.createRenderableOp(dstOp, null); // create renderable
            RenderContext renderContext = null;

            // Renderable block on srcImg with the three-value backGround. The RenderContext scales
            // by 100 on both axes, so createRendering produces an image sized at 100 device pixels
            // per renderable unit.
            pbj = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
            pbj.setSource(srcImg, 0);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), backGround);
            RenderableOp renderable = JAI.createRenderable(ActiveObjectDelegate$1.A_B_C_D(""), pbj);
            renderContext = new RenderContext(AffineTransform.getScaleInstance(100.0, 100.0));
            RenderedImage rendered = renderable.createRendering(renderContext);
            // The rendering is wrapped through JAICreator.createNullOp, which returns a
            // RenderedOp; BorderDescriptor then takes it as a source.
            dstOp = JAICreator.createNullOp(rendered, null);

            // Constant border extender with values (128, 0, 0, 0).
            BorderExtender.createInstance(1);
            double[] backgroundValues1 = new double[] {255.0};
            double[] backgroundValues2 = new double[] {0};
            double[] backgroundValues3 = new double[] {128, 0, 0, 0};
            BorderExtender border;
            // Constant extender holding the four values (128, 0, 0, 0), which fill the padded
            // area.
            border = new BorderExtenderConstant(backgroundValues3);

            // Setup the parameters
            pbj = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
            pbj.addSource(dstOp);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 0);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), 50);
            pbj.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), border);

            // BorderDescriptor.create takes left, right, top and bottom pads in that order. Here
            // only the bottom gets 50 rows, so a rendering of height H comes back with height H +
            // 50 and unchanged width.
            RenderedOp op = BorderDescriptor.create(dstOp, 0, 0, 0, 50, border, null);
            // Shown at x = 625 * 2 = 1250 in the top row.
            ImageUtil.displayImage(op,ActiveObjectDelegate$1.A_B_C_D(""), dim, new Point(start.x*2, start.y*0));

        } else {
            // Reached when either image failed to read and was left null.
            throw new NullPointerException(ActiveObjectDelegate$1.A_B_C_D(""));
        }
    }

    public static void initialize(){

    }
}
