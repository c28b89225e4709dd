/*
 * Parses a pack description asset into LevelData records sorted by name. Sections are separated by
 * blank lines. Each section starts with a pack path line and pack metadata, then holds level
 * blocks, each a name line followed by 'key: value' lines read in a fixed order. parseNumbers
 * writes the shared static tokens array, and the constructor reads it right after each call, so
 * two loaders must not parse at once.
 */
package de.cytatra.solitaire.browser;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LevelLoader {

    /**
     * Shared by every loader and overwritten by each parseNumbers call. Slots past the returned
     * count keep values from earlier lines.
     */
    static final String[] tokens = new String[4];
    final List<LevelData> levels = new ArrayList();
    private LevelPack currentPack;

    // Splits the value after the colon into up to four comma-separated tokens and returns their count
    static int parseNumbers(BufferedReader reader)throws IOException {
        String line = reader.readLine();
        int colon = line.indexOf(':');
        if (colon == -1) return 0;
        int i = 0, lastMatch = colon + 1;
        // At most three commas are split, so a fourth token keeps any further commas. For example,
        // 'size: 10, 20' gives tokens "10" and "20" and returns 2.
        for (; i < 3; i++) {
            int comma = line.indexOf(',', lastMatch);
            if (comma == -1) break;
            tokens[i] = line.substring(lastMatch, comma).trim();
            lastMatch = comma + 1;
        }
        tokens[i] = line.substring(lastMatch).trim();
        i++;
        return i;
    }

    /**
     * Unlike parseNumbers, this throws on a missing colon, which ends the whole load in the
     * constructor's catch.
     */
    static String readStringValue(BufferedReader reader) throws Exception {
        String line = reader.readLine();
        int colon = line.indexOf(':');
        if (colon == -1) {
            throw new Exception("Invalid line: " + line);
        }
        return line.substring(colon + 1).trim();
    }

    public LevelLoader(Context context, String pack) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    openAsset(context, pack)), 64)) {
            String line, baseDir;
            currentPack = null;
            while ((line = reader.readLine()) != null) {
                // A blank line ends the current pack section
                if (line.trim().length() == 0) {
                    currentPack = null;
                    continue;
                }
                if (currentPack == null) {
                    // The pack path is resolved against the pack file's directory, so pack
                    // "levels/p.txt" and line "a.png" give "levels/a.png". A pack name without '/'
                    // makes substring throw and stops loading.
                    baseDir = pack.substring(0, pack.lastIndexOf("/"));
                    String relativePath = baseDir + "/" + line;
                    float baseWidth = 0;
                    float baseHeight = 0;
                    // Exactly two numbers give the base width and height, and one extra line is
                    // skipped; any other count leaves both at 0. In both cases two more lines are
                    // then read and discarded.
                    if (parseNumbers(reader) == 2) {
                        baseWidth = Integer.parseInt(tokens[0]);
                        baseHeight = Integer.parseInt(tokens[1]);
                        parseNumbers(reader);
                    }
                    parseNumbers(reader);
                    readStringValue(reader);
                    currentPack = new LevelPack(baseWidth, baseHeight, relativePath);
                    continue;
                }
                // Every later line of a section starts a level and becomes its name. Its data
                // lines follow in this order: enabled, card x/y, cell x/y, optional start and end
                // positions, size, start point, number.
                boolean enabled = Boolean.valueOf(readStringValue(reader));
                parseNumbers(reader);
                int cardX = Integer.parseInt(tokens[0]);
                int cardY = Integer.parseInt(tokens[1]);
                parseNumbers(reader);
                int cellX = Integer.parseInt(tokens[0]);
                int cellY = Integer.parseInt(tokens[1]);
                LevelData level = new LevelData();
                level.pack = currentPack;
                level.cardX = cardX;
                level.cardY = cardY;
                level.cellX = cellX;
                level.cellY = cellY;
                level.name = line;
                level.enabled = enabled;
                // Four values mean start positions, and a second line of four means end positions,
                // after which the size line is read. Otherwise the line just read is the size
                // line, so tokens[0] and tokens[1] below come from it and the missing positions
                // stay null.
                int count = parseNumbers(reader);
                if (count == 4) {
                    level.startPositions = new int[] {
                            Integer.parseInt(tokens[0]),
                            Integer.parseInt(tokens[1]),
                            Integer.parseInt(tokens[2]),
                            Integer.parseInt(tokens[3]), };
                    count = parseNumbers(reader);
                    if (count == 4) {
                        level.endPositions = new int[] {
                                Integer.parseInt(tokens[0]),
                                Integer.parseInt(tokens[1]),
                                Integer.parseInt(tokens[2]),
                                Integer.parseInt(tokens[3]), };
                        parseNumbers(reader);
                    }
                }
                level.sizeX = Integer.parseInt(tokens[0]);
                level.sizeY = Integer.parseInt(tokens[1]);
                parseNumbers(reader);
                level.startX = Integer.parseInt(tokens[0]);
                level.startY = Integer.parseInt(tokens[1]);
                level.number = Integer.parseInt(readStringValue(reader));
                levels.add(level);
            }
        } catch (Exception e) {
            // Any malformed value, or the end of input inside a block, lands here. The levels
            // added so far are kept and still sorted.
            e.printStackTrace();
        }
        Collections.sort(levels, new Comparator<LevelData>() {
            @Override
            public int compare(LevelData level1, LevelData level2) {
                // Ordered by String.compareTo, so "level10" sorts before "level2".
                return level1.name.compareTo(level2.name);
            }
        });
    }

    public List<LevelData> getLevels() {
        return levels;
    }

    public String getPackPath() {

        // Returns the pack whose section was open when reading stopped. It is null if input ended
        // after a blank line or held no pack.
        return currentPack == null ? null : currentPack.path;
    }

    private InputStream openAsset(Context context, String path) throws IOException {
        return context.getResources().getAssets().open(path);
    }

    public static class LevelData {
        public LevelLoader.LevelPack pack;
        public int cardX;
        public int cardY;
        public int cellX;
        public int cellY;
        public String name;
        public int[] startPositions;
        public int[] endPositions;
        public int sizeX;
        public int sizeY;
        public float startX;
        public float startY;
        public boolean enabled;
        public int number;
    }

    public static class LevelPack {
        public final float width;
        public final float height;
        public final String path;

        public LevelPack(float width, float height, String path) {
            this.width = width;
            this.height = height;
            this.path = path;
        }
    }

}
