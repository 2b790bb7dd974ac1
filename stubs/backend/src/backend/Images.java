// Part of the backend stand-in for the app's servers (image hosts: product pictures, FAQ icons,
// store avatars, video thumbnails, hotline and banner images, proofs of purchase): a test double,
// not the real service. GET of an image path named in any data file answers a small PNG of one
// colour derived from the path; GET /proof/<n>.png|jpg answers the bytes uploaded by invoice_upload.
package backend;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Images implements Module {
    private static final Pattern PROOF = Pattern.compile("/proof/(\\d+)\\.(?:png|jpg)");
    private static final int SIZE = 96;

    private final Store store;
    private final Set<String> paths = Data.imagePaths();

    Images(Store store) { this.store = store; }

    @Override
    public boolean handles(Request r) {
        return r.method.equals("GET") && (paths.contains(r.path) || PROOF.matcher(r.path).matches());
    }

    @Override
    public Response handle(Request r) throws IOException {
        Matcher m = PROOF.matcher(r.path);
        if (m.matches()) {
            Store.Proof p = store.proof(Integer.parseInt(m.group(1)));
            return p == null ? Response.empty(404) : new Response(200, p.contentType, p.bytes);
        }
        return new Response(200, "image/png", png(r.path));
    }

    /** A SIZE x SIZE PNG of one colour taken from the path's hash, so each picture looks different. */
    static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        int rgb = (0x40 + ((h >> 16) & 0x7f)) << 16 | (0x40 + ((h >> 8) & 0x7f)) << 8 | (0x40 + (h & 0x7f));
        BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++) for (int x = 0; x < SIZE; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
