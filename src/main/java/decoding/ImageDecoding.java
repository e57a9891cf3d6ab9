/*
 * Declares one decode call that turns a source image and options into a DecodedImage.
 */
package decoding;

import images.DecodedImage;
import images.QualityDetails;
import images.SourceImage;
import options.DecodeOptions;

/** Decodes an encoded image. */
public interface ImageDecoding {
    DecodedImage decode(SourceImage image, int length, QualityDetails qualityDetails, DecodeOptions options);
}
