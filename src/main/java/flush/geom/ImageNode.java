/*
 * Rectangle node whose picture is read lazily from imageURL on the first getImage call and then
 * cached; setImageURL drops the cached image so the next call reads the new address.
 */
package flush.geom;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import org.joshy.util.u;

public class ImageNode extends RectNode {
    private String imageURL;
    private Image image;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
        this.image = null;
    }

    public Image getImage() {
        if(image == null && imageURL != null) {
            try {
                // A malformed address throws MalformedURLException, which is an IOException and
                // lands here too; the trace is printed, null is returned, and because image stays
                // null every later call tries again.
                image = ImageIO.read(new URL(imageURL));
            } catch (IOException ex) {
                u.p(ex);
            }
        }
        return image;
    }
}
