package onyx.framework.media.jai.opimage;

import java.awt.Rectangle;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Random;
import java.util.Vector;

import javax.media.jai.ImageLayout;
import javax.media.jai.OpImage;

/**
 * An image of random samples: every sample takes a random value its band can hold. The sample and
 * colour models come from the layout; without a sample model the image has the given number of
 * byte bands.
 */
public class RandomImageOpImage extends OpImage
{
	private final Random random = new Random();

	public RandomImageOpImage(Vector sources, ImageLayout layout, int width, int height, int bands)
	{
		super(sources, layout(layout, width, height, bands), null, false);
	}

	private static ImageLayout layout(ImageLayout layout, int width, int height, int bands)
	{
		ImageLayout l = layout == null ? new ImageLayout() : (ImageLayout) layout.clone();
		l.setMinX(0);
		l.setMinY(0);
		l.setWidth(width);
		l.setHeight(height);
		if (l.getSampleModel(null) == null)
		{
			int[] offsets = new int[bands];
			for (int b = 0; b < bands; b++)
				offsets[b] = b;
			l.setSampleModel(new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, width, height, bands,
					width * bands, offsets));
		}
		return l;
	}

	protected void computeRect(Raster[] sources, WritableRaster dest, Rectangle destRect)
	{
		int bands = dest.getNumBands();
		for (int y = destRect.y; y < destRect.y + destRect.height; y++)
		{
			for (int x = destRect.x; x < destRect.x + destRect.width; x++)
			{
				for (int b = 0; b < bands; b++)
				{
					int bits = Math.min(30, dest.getSampleModel().getSampleSize(b));
					dest.setSample(x, y, b, random.nextInt(1 << bits));
				}
			}
		}
	}

	public Rectangle mapSourceRect(Rectangle destRect, int sourceIndex)
	{
		throw new IllegalArgumentException("RandomImageOpImage has no sources");
	}
}
