/*
 * Builds a fixed set of sticker packs from a JSON document held in a string constant, so the packs
 * are available without reading any other source. getStickers parses the constant with org.json,
 * takes the root-level "stickers" array and passes it to StickerParser.parseStickers, then returns
 * the list that produces. No state is kept between calls: each call parses the whole text again
 * and builds a new result. If the text cannot be parsed, or the expected root key is absent or not
 * an array, the JSONException is caught and an empty list is returned in its place, so callers
 * never see that error.
 */
package ru.pelraro.mailbox.content;

import github.ankushsachdeva.emojicon.v;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailbox.cmd.server.parser.StickerParser;

/**
 * Has only static members and no instance state, and nothing here creates an instance, so callers
 * reach it through the class name. getStickers is the only method and the way to get parsed packs.
 * The raw JSON constant is public as well, so other code can read the same text directly, but it
 * must then follow the nesting described on the constant. Any change to the packs is made by
 * editing that string, since nothing here reads packs from anywhere else.
 */
public class PredefinedStickers {
    /**
     * Layout: a root object whose "stickers" key maps to an array of pack objects. Each pack has
     * "name", "thumbnailUrl" and its own nested "stickers" array, and each entry in that array
     * carries one "imageUrl". The key "stickers" appears at two depths, the root and each pack, so
     * code that walks this text must track which level it is on. There are eight packs, in order
     * pack_5, pack_1, pack_2, pack_3, pack_4, agent_95, agent_157 and agent_124. Their sizes
     * differ: pack_5 holds 12 entries and pack_2 holds 6. Because this is a compile-time constant,
     * one stray character makes getStickers fall back to an empty list.
     */
    public static final String CONFIGURATION_CONTENT_WITH_STICKERS = "{\n" +
            "   \"stickers\": [{\n" +
            "                        \"name\": \"pack_5\",\n" +
            "                        \"thumbnailUrl\": \"https://stickers.example/img/53/0D98B2.png\",\n" +
            "                        \"stickers\": [{\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/3A/28F1C0.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/E4/6C2BE3.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/CD/EF5D42.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/18/E4B583.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/2D/FA3DF9.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/97/542B15.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/2C/F09A02.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/F4/E05999.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/B6/CD2C0B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/DD/38F339.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/65/211FF1.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/BD/766279.png\"\n" +
            "                        }]\n" +
            "                }, {\n" +
            "                        \"name\": \"pack_1\",\n" +
            "                        \"thumbnailUrl\": \"https://stickers.example/img/77/E8540C.png\",\n" +
            "                        \"stickers\": [{\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/CE/047730.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/EB/FC0FF0.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/09/E90EED.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/E9/928D42.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/6E/C5AF6F.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/76/5A2CDE.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/66/1304D7.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/A7/89E112.png\"\n" +
            "                        }]\n" +
            "                }, {\n" +
            "                        \"name\": \"pack_2\",\n" +
            "                        \"thumbnailUrl\": \"https://stickers.example/img/EF/AB0059.png\",\n" +
            "                        \"stickers\": [{\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/07/A47D53.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/73/FADC52.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/A6/31727E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/EB/682B1A.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/61/E497E1.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/4B/72F4BB.png\"\n" +
            "                        }]\n" +
            "                }, {\n" +
            "                        \"name\": \"pack_3\",\n" +
            "                        \"thumbnailUrl\": \"https://stickers.example/img/7D/5CA6E8.png\",\n" +
            "                        \"stickers\": [{\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/43/47F56F.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/C0/583132.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/70/512113.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/A5/6683BB.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/94/9CA6EF.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/43/49CEC6.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/B7/54014D.png\"\n" +
            "                        }]\n" +
            "                }, {\n" +
            "                        \"name\": \"pack_4\",\n" +
            "                        \"thumbnailUrl\": \"https://stickers.example/img/48/8E35EB.png\",\n" +
            "                        \"stickers\": [{\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/6A/29641D.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/67/AD7FF0.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/E4/848A1A.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/08/04DE3E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/CA/036C64.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/1F/639666.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/BC/95BA2B.png\"\n" +
            "                        }]\n" +
            "                }, {\n" +
            "                        \"name\": \"agent_95\",\n" +
            "                        \"thumbnailUrl\": \"https://stickers.example/img/A5/DC3118.png\",\n" +
            "                        \"stickers\": [{\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/34/B01EB5.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/06/AEBF82.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/3D/B1A777.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/C8/0DE327.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/B0/C54D69.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/5D/DA7569.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/4C/DAC879.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/22/C507F8.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/BF/34D008.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/64/774B2A.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/99/72DA6A.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/2E/94E766.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/59/D95C8E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/1D/334E9E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/FC/FBB100.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/F6/672034.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/67/DB852A.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/4E/43975C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/44/BB5948.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/EE/847B01.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/90/41D6AA.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/11/A8837F.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/7A/BE6413.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/54/DB3E0C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/63/2BAEA7.png\"\n" +
            "                        }]\n" +
            "                }, {\n" +
            "                        \"name\": \"agent_157\",\n" +
            "                        \"thumbnailUrl\": \"https://stickers.example/img/2B/6A1979.png\",\n" +
            "                        \"stickers\": [{\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/4B/2F1FCE.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/BE/DA6C7B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/9F/6C41A5.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/1D/98E6B9.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/FE/B9E771.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/8B/2BB7C7.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/71/21B638.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/97/942772.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/D2/F36CC8.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/F2/FD0445.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/FA/97DA9C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/65/CC1C85.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/C7/E77D4B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/60/E41191.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/79/B3451D.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/BF/5EE092.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/37/DA2E56.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/1F/F56CBB.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/19/A6B478.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/8C/A1A35B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/15/968B1C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/9B/B3682C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/B7/E1B492.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/BF/52430C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/38/76524C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/F0/C62D9E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/19/5A945B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/70/3B4DC6.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/C2/35DAC3.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/89/D32098.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/7E/BD083E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/D5/E6D3E0.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/95/54940C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/18/884F88.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/17/5FA2D6.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/03/40D842.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/4D/8FCA1A.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/D3/FDDF3F.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/C5/3DC22F.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/1E/E64BB0.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/EE/8067FE.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/68/51F20F.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/D1/882735.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/32/316431.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/EA/B95D5D.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/A8/99FDDF.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/D2/9B7E0B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/DB/984D14.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/C5/6DF9A3.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/E7/AD757B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/A9/3DCA3E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/BF/23633D.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/59/1CF43B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/E3/810B7A.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/B4/CAD466.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/48/687E4B.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/B9/4A8B45.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/46/4EF001.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/4C/CD41BA.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/CB/DCE33F.png\"\n" +
            "                        }]\n" +
            "                }, {\n" +
            "                        \"name\": \"agent_124\",\n" +
            "                        \"thumbnailUrl\": \"https://stickers.example/img/84/C9F4AA.png\",\n" +
            "                        \"stickers\": [{\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/89/5CB0C4.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/AA/98E0C2.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/90/58B491.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/0B/808D0E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/A9/1CF1DB.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/A6/A79B57.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/79/45FE92.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/36/87B629.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/50/CD93A0.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/2B/1FD6ED.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/DD/72E75D.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/29/307A82.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/88/C73A7C.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/1B/FC7499.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/B5/620A5A.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/F8/3A9000.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/09/EE87C0.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/33/5A4927.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/D6/541580.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/94/048D0E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/88/35A491.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/AF/417E1E.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/F0/1C7CAE.png\"\n" +
            "                        }, {\n" +
            "                                \"imageUrl\": \"https://stickers.example/img/20/6D8774.png\"\n" +
            "                        }]\n" +
            "                }]" +
            "}";

    /**
     * Returns the packs described by the constant, converted to the element type v by
     * StickerParser. The result is never null: it is either the parser's list or an empty list.
     * Parsing runs on every call, so repeated calls repeat the work and return separate list
     * objects. A caller that needs the list often can keep one result rather than calling again.
     * Only JSONException is caught. Any other exception, such as a runtime exception raised inside
     * the parser, is not caught here and reaches the caller unchanged.
     */
    public static List<v> getStickers() {
        // Declared without a value so that each path, the successful try body or the catch block,
        // assigns it exactly once. Java's definite-assignment check then guarantees that the
        // return at the end never reads an unset variable, and that adding a new path without an
        // assignment fails to compile.
        List<v> stickers;
        // Parsing and the parser call share one try block, so a JSONException from either stage
        // leads to the same empty-list fallback. If the parser throws, the assignment to stickers
        // never happens, so no partial result from it can be returned. Only the catch block's
        // empty list is returned in that case.
        try {
            // The org.json constructor reads the whole string in one pass and throws JSONException
            // on malformed text, for example an unbalanced bracket or a missing comma between two
            // entries. The "\n" sequences and leading spaces written into the constant are
            // whitespace between tokens, so they only make the source readable and do not change
            // the parsed structure. The closing "}]" and "}" pieces are joined without a newline,
            // which parses the same way.
            JSONObject stickerContent = new JSONObject(CONFIGURATION_CONTENT_WITH_STICKERS);
            // getJSONArray reads the root-level "stickers" value and throws JSONException if that
            // key is missing or its value is not an array, which also ends in the empty-list
            // fallback. Only the root level is read here. The nested per-pack "stickers" arrays,
            // together with each pack's "name" and "thumbnailUrl", stay inside the pack objects
            // that are passed on whole. With the current constant this array holds eight elements,
            // one object for each pack.
            JSONArray jsonPacks = stickerContent.getJSONArray("stickers");
            // The whole array of pack objects is passed in a single call, eight packs with the
            // current constant. How each pack and its entries become values of type v is decided
            // inside StickerParser, not here. This method returns that list unchanged, without
            // copying, filtering or reordering it, so the element order is whatever the parser
            // produces.
            stickers = StickerParser.parseStickers(jsonPacks);
        } catch (JSONException e) {
            // Collections.emptyList returns an immutable empty list, so a caller that tries to add
            // or remove elements gets UnsupportedOperationException. Code that may change the
            // result should copy it first, because on success the list comes from the parser and
            // may allow changes. The caught exception is dropped with no logging or rethrow, so
            // malformed text in the constant appears to callers only as an empty result.
            stickers = Collections.emptyList();
        }
        // Single exit point for both paths. Whichever path ran has set stickers, so the value
        // returned is the parser's list on success and the empty list after any JSONException from
        // either parsing stage. The method never returns null.
        return stickers;
    }
}
