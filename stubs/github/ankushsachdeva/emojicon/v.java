package github.ankushsachdeva.emojicon;

import java.util.List;

/**
 * Stand-in for the emoji library's sticker pack (no registry serves the library): a name, a
 * thumbnail URL and the image URLs of its stickers.
 */
public class v {

    private final String name;
    private final String thumbnailUrl;
    private final List<String> imageUrls;

    public v(String name, String thumbnailUrl, List<String> imageUrls) {
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.imageUrls = imageUrls;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
