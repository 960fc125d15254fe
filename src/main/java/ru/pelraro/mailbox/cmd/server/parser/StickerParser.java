/*
 * Turns a JSON array of sticker packs into a list in the same order. Each pack becomes one v,
 * built from its name, its thumbnail URL and the image URLs of its stickers in order. Any missing
 * key or wrong type throws JSONException, and no partial list is returned. An empty array gives an
 * empty list.
 */
package ru.pelraro.mailbox.cmd.server.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import github.ankushsachdeva.emojicon.v;

/**
 * Reads sticker packs: each has "name", "thumbnailUrl" and a "stickers" array of "imageUrl"s.
 */
public class StickerParser {

    public static List<v> parseStickers(JSONArray packs) throws JSONException {
        List<v> result = new ArrayList<>();
        for (int i = 0; i < packs.length(); i++) {
            JSONObject pack = packs.getJSONObject(i);
            JSONArray stickers = pack.getJSONArray("stickers");
            List<String> imageUrls = new ArrayList<>();
            for (int j = 0; j < stickers.length(); j++) {
                imageUrls.add(stickers.getJSONObject(j).getString("imageUrl"));
            }
            result.add(new v(pack.getString("name"), pack.getString("thumbnailUrl"), imageUrls));
        }
        return result;
    }
}
