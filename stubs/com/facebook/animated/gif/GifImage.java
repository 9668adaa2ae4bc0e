// Stand-in for the native GIF decoder: decodes GIF bytes through javax.imageio into composed frames.
package com.facebook.animated.gif;

import android.graphics.Bitmap;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

public class GifImage {
    /** The bitmap config frames are wanted in. */
    public Bitmap.Config a;
    public final int width;
    public final int height;
    public final ArrayList<Bitmap> frames = new ArrayList<>();
    public final ArrayList<Integer> durations = new ArrayList<>();

    GifImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Decodes the GIF in buffer. */
    public static GifImage a(ByteBuffer buffer, k2.b_2 options) {
        ByteBuffer copy = buffer.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        try {
            GifImage image = decode(bytes);
            image.a = options.b;
            return image;
        } catch (IOException e) {
            throw new IllegalArgumentException("not a GIF", e);
        }
    }

    /** Decoding from native memory: there is none here. */
    public static GifImage b(long address, int size, k2.b_2 options) {
        // Always throws, unlike Fresco's GifImage, which decodes from native memory.
        throw new UnsupportedOperationException("native memory is not available");
    }

    static GifImage decode(byte[] bytes) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
            ImageReader reader = readers.next();
            reader.setInput(in);
            int count = reader.getNumImages(true);
            if (count == 0) {
                throw new IOException("no GIF frames");
            }
            IIOMetadataNode screen = child((IIOMetadataNode) reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            int width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
            int height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
            GifImage image = new GifImage(width, height);
            BufferedImage canvas = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < count; i++) {
                IIOMetadataNode tree = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode desc = child(tree, "ImageDescriptor");
                IIOMetadataNode control = child(tree, "GraphicControlExtension");
                int x = Integer.parseInt(desc.getAttribute("imageLeftPosition"));
                int y = Integer.parseInt(desc.getAttribute("imageTopPosition"));
                BufferedImage part = reader.read(i);
                Graphics2D g = canvas.createGraphics();
                g.drawImage(part, x, y, null);
                g.dispose();
                int[] pixels = canvas.getRGB(0, 0, width, height, null, 0, width);
                // Frames are composed here into full-canvas ARGB_8888 bitmaps whatever config a
                // holds, whereas Fresco's GifImage hands out raw frames for its compositor to
                // draw.
                image.frames.add(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
                int delay = control == null ? 10 : Integer.parseInt(control.getAttribute("delayTime"));
                image.durations.add(Math.max(delay, 1) * 10);
                if (control != null && "restoreToBackgroundColor".equals(control.getAttribute("disposalMethod"))) {
                    Graphics2D clear = canvas.createGraphics();
                    clear.setComposite(java.awt.AlphaComposite.Clear);
                    clear.fillRect(x, y, part.getWidth(), part.getHeight());
                    clear.dispose();
                }
            }
            reader.dispose();
            return image;
        }
    }

    private static IIOMetadataNode child(IIOMetadataNode node, String name) {
        for (int i = 0; i < node.getLength(); i++) {
            if (node.item(i).getNodeName().equals(name)) {
                return (IIOMetadataNode) node.item(i);
            }
        }
        return null;
    }

    /** Width. */
    public int k() {
        return width;
    }

    /** Height. */
    public int h() {
        return height;
    }

    public int getFrameCount() {
        return frames.size();
    }

    /** Milliseconds that frame index shows. */
    public int getDuration(int index) {
        return durations.get(index);
    }

    public Bitmap getFrame(int index) {
        return frames.get(index);
    }
}
