/*
 * Checks the built-in sticker packs and the parser behind them. The list holds eight packs with
 * https thumbnails, and its first two names are fixed. Two named packs have known sticker counts.
 * A pack entry with no stickers makes parsing throw.
 */
package ru.pelraro.mailbox.content;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import github.ankushsachdeva.emojicon.v;
import ru.pelraro.mailbox.cmd.server.parser.StickerParser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PredefinedStickersTest {

    @Test
    public void getStickersGivesTheEightPacksInOrder() {
        List<v> packs = PredefinedStickers.getStickers();
        List<String> names = new ArrayList<>();
        for (v pack : packs) {
            names.add(pack.getName());
            assertTrue(pack.getThumbnailUrl().startsWith("https://"));
        }
        assertEquals(8, packs.size());
        assertEquals("pack_5", names.get(0));
        assertEquals("pack_1", names.get(1));
        // These packs are found by name, so their checks hold wherever they sit after the first
        // two.
        assertEquals(6, packs.get(names.indexOf("pack_2")).getImageUrls().size());
        assertEquals(60, packs.get(names.indexOf("agent_157")).getImageUrls().size());
        assertTrue(packs.get(0).getImageUrls().get(0).endsWith(".png"));
    }

    @Test(expected = JSONException.class)
    public void aPackWithoutStickersIsRejected() throws JSONException {
        // The entry has a name and a thumbnail but no stickers key, and the parser must throw
        // JSONException for it.
        StickerParser.parseStickers(new JSONArray("[{\"name\": \"pack\", \"thumbnailUrl\": \"https://stickers.example/t.png\"}]"));
    }
}
