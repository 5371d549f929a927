package onyx.framework.pipeline.operations;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.Collection;
import java.util.LinkedList;

import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.RenderableOp;

import onyx.framework.activeobject.ActiveObjectDelegate$1;
import onyx.framework.media.jai.CacheManager;
import onyx.framework.media.jai.annotations.Annotation;
import onyx.framework.media.jai.operator.AnnotatorDescriptor;
import onyx.framework.pipeline.IRenderableOperation;

/**
 * Pipeline operation for annotating an image. Can have many images as the source and accepts
 * an annotation list and a size to render for the image.
 *
 */
public class AnnotatorOperation implements IRenderableOperation
{
	/**
	 * The rendered operation.
	 */
	private RenderableOp chain;
	
	/**
	 * The fill color for the image.
	 */
	private Number[] fillColor;
	
	/**
	 * The size of the image to render.
	 */
	private Dimension size;
	
	/**
	 * The tile size for the image.
	 */
	private int tileSize;
	
	/**
	 * Collection of Annotation objects.
	 */
	private Collection<Annotation> annotations;
	
	/**
	 * Source placements for the image. The same array length as the source images.
	 * Source will be placed at location i in the array for source image at i. 
	 */
	private Point[] sourcePlacements;
	
	/**
	 * Rendering hints for this chain.
	 */
	private RenderingHints renderinghints;
	
	
	/**
	 * Constructs a new instance of this pipeline operation to be executed when the piece is connected to 
	 * a source image.
	 * 
	 * @param fillColor The fill color to use for the image
	 * @param size
	 * @param tileSize
	 * @param annotations
	 * @param sourcePlacements
	 * @param renderinghints
	 */
	public AnnotatorOperation(Number[] fillColor, Dimension size, int tileSize, 
			Collection<Annotation> annotations, Point[] sourcePlacements, 
			RenderingHints renderinghints)
	{
		this.fillColor = fillColor;
		this.size = size;
		this.tileSize = tileSize;
		this.annotations = annotations;
		this.sourcePlacements = sourcePlacements;
		this.renderinghints = renderinghints;
		
		AnnotatorDescriptor.initialize();
	}
	
	/**
	 * Sets the source images for the annotation. Adds the sources in the order specified in the link list.
	 * Should be used for annotating single or multi source images.
	 * 
	 * @param sources
	 */
	public void setSource(LinkedList<RenderableOp> sources)
	{
		ParameterBlockJAI jaiParameters = new ParameterBlockJAI(ActiveObjectDelegate$1.A_B_C_D(""));
		
		// add the source images.
		for(int i = 0; i < sources.size(); i++)
			jaiParameters.setSource(sources.get(i), i);
		
		// set the parameters if they are not null
		if(fillColor != null)
			jaiParameters.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), fillColor);
		if(size != null)
			jaiParameters.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), size);
		if(tileSize != 0)
			jaiParameters.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), tileSize);
		if(annotations != null)
			jaiParameters.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), annotations);
		if(sourcePlacements != null)
			jaiParameters.setParameter(ActiveObjectDelegate$1.A_B_C_D(""), sourcePlacements);
		
		//add the rendering hint for the cache
		if(renderinghints != null)
			renderinghints.add(CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D("")));
		else
			renderinghints = CacheManager.getCacheHint(ActiveObjectDelegate$1.A_B_C_D(""));
		
		// create the operation.
		chain = JAI.createRenderable(ActiveObjectDelegate$1.A_B_C_D(""), jaiParameters, renderinghints);
	}
	
	/**
	 * Calls the multi-source set source with a single element list containing source. Useful
	 * for creating operations within nodes.
	 */
	public void setSource(RenderableOp src) 
	{
		//create the source list.
		LinkedList<RenderableOp> sources = new LinkedList<>();
		sources.add(src);

		// set the source with the list of source.
		setSource(sources);
	}

	/**
	 * Returns the created rendered operation to finish constructing the pipeline.
	 */
	public RenderableOp getSink() 
	{
		return chain;
	}

}
