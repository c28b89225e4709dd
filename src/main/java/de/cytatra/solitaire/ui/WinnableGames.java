/*
 * Reads lists of game numbers from text assets, one integer per line, and records in prefs which
 * data set was chosen. Numbered sets map an index to solitaire<index>.txt. The special loader
 * chooses between two fixed files by vegas mode and records set id 4.
 */
package de.cytatra.solitaire.ui;

import android.content.Context;
import android.support.annotation.IntRange;
import android.text.TextUtils;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.browser.LevelLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads asset files of winnable games.
 *
 */
public class WinnableGames
{

	public static LevelLoader openAsset(Context context, String file)
	{
		return new LevelLoader(context, file);
	}

	public static List<Integer> loadWinnableGames(Context context, @IntRange(from = 1, to = 323)int index)
	{
		// For index 7 the asset is winablegames/solitaire7.txt; the id is stored in prefs before
		// the read, even if the file then fails to open.
		String fileName = "winablegames/solitaire"+index+".txt";
		AppServices.prefs.setCardDataId(index);
		List<Integer> gameList = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(context.getResources().getAssets()
							.open(fileName)), 64)) {


			// A line that does not parse as an integer throws; the catch prints it and the numbers
			// gathered up to that line are returned. A file that cannot be opened gives an empty
			// list.
			for (String readLine = null; (readLine = reader.readLine()) != null;) {
				gameList.add(Integer.valueOf(readLine));
				if (TextUtils.isEmpty(readLine.trim())) {
					break;
				}
			}
			return gameList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameList;
	}

	public static List<Integer> loadSpecialWinnableGames(Context context, int vegasThree, int vegasMode) {
		AppServices.prefs.setCardDataId(4);
		String fileName = "winablegames/solitaire324.txt";
		// A vegasMode of 0 selects solitaire325.txt; any other value keeps solitaire324.txt.
		if (vegasMode == 0) {
			fileName = "winablegames/solitaire325.txt";
		}
		List<Integer> gameList = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(context.getResources().getAssets()
							.open(fileName)), 64)) {


			// Parsing works as in loadWinnableGames: a bad line ends the read, and the numbers
			// already parsed are returned.
			for (String readLine = null; (readLine = reader.readLine()) != null;) {
				gameList.add(Integer.valueOf(readLine));
				if (TextUtils.isEmpty(readLine.trim())) {
					break;
				}
			}
			return gameList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gameList;
	}
}
