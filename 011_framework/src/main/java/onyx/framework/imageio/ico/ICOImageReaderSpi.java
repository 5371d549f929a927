/*
 * Registers ICO decoding with javax.imageio. The constructor hands the format names, suffixes,
 * MIME types and reader class name to ImageReaderSpi. canDecodeInput recognises a stream by its
 * first four bytes, and createReaderInstance builds the ICOImageReader that does the decoding.
 */
package onyx.framework.imageio.ico;

import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageReader;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

import onyx.framework.activeobject.ActiveObjectDelegate$1;

public class ICOImageReaderSpi extends ImageReaderSpi {
	static final String vendorName = "";
	static final String version = "";
	static final String readerClassName = "";
	static final String [] names = { ActiveObjectDelegate$1.A_B_C_D("") };
	static final String [] suffixes = { ActiveObjectDelegate$1.A_B_C_D("") };
	static final String [] MIMETypes = { ActiveObjectDelegate$1.A_B_C_D("") };
	static final String [] writerSpiNames = { ActiveObjectDelegate$1.A_B_C_D("") };
	static final boolean supportsStandardStreamMetadataFormat = false;
	static final String nativeStreamMetadataFormatName = null;
	static final String nativeStreamMetadataFormatClassName = null;
	static final String [] extraStreamMetadataFormatNames = null;
	static final String [] extraStreamMetadataFormatClassNames = null;
	static final boolean supportsStandardImageMetadataFormat = false;
	static final String nativeImageMetadataFormatName = "";
	static final String nativeImageMetadataFormatClassName = "";
	static final String [] extraImageMetadataFormatNames =  null;
	static final String [] extraImageMetadataFormatClassNames = null;
	
	public ICOImageReaderSpi() {
		// Arguments are positional in ImageReaderSpi's order; STANDARD_INPUT_TYPE limits accepted
		// inputs to ImageInputStream, which is also what ICOImageReader.setInput requires.
		super(ActiveObjectDelegate$1.A_B_C_D("")	, // vendorName
				ActiveObjectDelegate$1.A_B_C_D("")				, // version
				names,
				suffixes,
				MIMETypes,
				ActiveObjectDelegate$1.A_B_C_D("")			, // readerClassName
				STANDARD_INPUT_TYPE,
				writerSpiNames,
				supportsStandardStreamMetadataFormat,
				nativeStreamMetadataFormatName,
				nativeStreamMetadataFormatClassName,
				extraStreamMetadataFormatNames,
				extraStreamMetadataFormatClassNames,
				supportsStandardImageMetadataFormat,
				ActiveObjectDelegate$1.A_B_C_D(""),
				ActiveObjectDelegate$1.A_B_C_D(""),
				extraImageMetadataFormatNames,
				extraImageMetadataFormatClassNames);

	}
	
	// The image reader determines whether it can decode the input
	// by reading the first four bytes of the image input stream.
	// An ICO file always starts with the following values:
	//
	//     0  0  1  0
	//
	public boolean canDecodeInput(Object input)
	throws IOException {
	// Any input that is not an ImageInputStream, such as a File, is declined without reading.
	if (!(input instanceof ImageInputStream)) {
	    return false;
	}

	ImageInputStream stream = (ImageInputStream)input;
	byte[] b = new byte[4];
	try {
	    // mark and reset put the stream back where it was, so a reader created afterwards still
	    // sees the header; a stream shorter than four bytes makes readFully throw and counts as
	    // not decodable.
	    stream.mark();
	    stream.readFully(b);
	    stream.reset();
	} catch (IOException e) {
	    return false;
	}

	// Bytes 2 and 3 form the same little-endian type word that readIconHeader requires to equal 1.
	return (b[0] == 0
		&& b[1] == 0
		&& b[2] == 1
		&& b[3] == 0);
	}
	
	// Returns an instance of the custom image reader
	public ImageReader createReaderInstance(Object extension)
	throws IOException {
	// extension is ignored; each call returns a new reader with its own buffer and cached images.
	return new ICOImageReader(this);
	}
	
	// Return a brief blurb about the reader
	public String getDescription(Locale locale) {
	return ActiveObjectDelegate$1.A_B_C_D("");
	}
}
