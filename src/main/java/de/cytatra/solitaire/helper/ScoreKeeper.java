package de.cytatra.solitaire.helper;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

import java.util.ArrayList;

/**
 * Keeps the score of the current game, freezes it once the game is won, and adds the finished game
 * to the stored lifetime totals.
 */
public class ScoreKeeper {

    public static final int MAX_MOVE_POINTS = 10;
    /**
     * Never below 0 after addScore or addTimeBonus, since both clamp at 0.
     */
    private long score;
    /**
     * Score just before calculateBonus added the bonus.
     */
    private long savedScore;
    private long bonus;
    private ScoreView view;
    private GameManager gameManager;

    public ScoreKeeper(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    /**
     * scores the given move
     */
    public void scoreMove(CardSlot cardSlot, CardStack destination) {
        // Wraps the single card and stack into one-element lists so one card is scored the same
        // way as a group in scoreMoves.
        ArrayList<CardSlot> cardSlots = new ArrayList<>();
        cardSlots.add(cardSlot);
        ArrayList<CardStack> stacks = new ArrayList<>();
        stacks.add(destination);
        scoreMoves(cardSlots, stacks);
    }

    /**
     * scores a move with multiple cards
     */
    public void scoreMoves(ArrayList<CardSlot> cardSlots, ArrayList<CardStack> destinations) {
        // The two lists are paired by index, so destinations needs at least as many entries as
        // cardSlots. The origin is whatever stack each card is on when this is called.
        int[] origins = new int[cardSlots.size()];
        int[] destis = new int[destinations.size()];
        for (int i = 0; i < origins.length; i++) {
            origins[i] = cardSlots.get(i).getStackId();
            destis[i] = destinations.get(i).getId();
        }
        // false scores a forward move; the undo path passes true.
        int move = AppServices.gameLogic.getMovePoints(cardSlots, origins, destis, false);

        addScore(move);
    }


    /**
     * scores the given undo, this means the move gets subtracted
     */
    public void scoreUndoMove(CardSlot cardSlot, CardStack destination) {
        ArrayList<CardSlot> cardSlots = new ArrayList<>();
        cardSlots.add(cardSlot);
        ArrayList<CardStack> stacks = new ArrayList<>();
        stacks.add(destination);
        scoreUndoMoves(cardSlots, stacks);
    }

    /**
     * scores an undo with multiple cards, the move gets subtracted and the undo-penalty added
     */
    public void scoreUndoMoves(ArrayList<CardSlot> cardSlots, ArrayList<CardStack> origins) {
        // In an undo the cards sit on the stacks the first move took them to, so their current
        // stacks are the destinations and the passed stacks are the origins.
        int[] destis = new int[cardSlots.size()];
        int[] originIds = new int[origins.size()];
        for (int i = 0; i < destis.length; i++) {
            destis[i] = cardSlots.get(i).getStackId();
            originIds[i] = origins.get(i).getId();
        }

        // Example: undoing a move worth 10 costs 10 + 2 = 12 points.
        int move = AppServices.gameLogic.getMovePoints(cardSlots, originIds, destis, true);

        //remove the move and add the penalty
        addScore(-move - 2);
    }


    /**
     * deducts a penalty from the score
     */
    public void deductPenalty() {
        //every penalty deducts 2 points
        addScore(-2);
    }


    /**
     * adds an amount of points to the score
     */
    public void addScore(int points) {

        //if the user won, freeze the score
        if (AppServices.gameLogic.hasWon()) return;

        //add the points
        score += points;
        //0 should be the smallest value possible
        score = Math.max(0, score);


        //refresh the display
        refreshText();
    }

    /**
     * Same freeze and clamp as the int version. It takes a long so calculateBonus can add its
     * bonus without narrowing.
     */
    public void addScore(long points) {

        //if the user won, freeze the score
        if (AppServices.gameLogic.hasWon()) return;

        //add the points
        score += points;
        //0 should be the smallest value possible
        score = Math.max(0, score);

        //refresh the display
        refreshText();
    }


    /**
     * if the game is won, add this to the score, dependent on the time
     *
     * @param time    the time how long the game took
     * @param vegas   the variant of scoring
     */
    public void addTimeBonus(long time, boolean vegas) {
        // if the game is not won, no bonus score will bea added
        if (!AppServices.gameLogic.hasWon()) return;

        // Vegas: time 400 gives +200, time 100 gives (300-100)*3+300 = 900. Time 300 gives 300 and
        // 301 gives 299, so the two ranges meet. Exactly 600 or more adds nothing.
        if (vegas) {
            if (time > 600) return;
            else if (time < 600 && 300 < time) score += 600-time;
                //a good time gets extra points
            else if (time <= 300) score += (300 - time) * 3 + 300;
        }
        else {
            // Time 100 gives (180-100)*3+420 = 660, time 181 gives 419, and exactly 600 or more
            // adds nothing.
            if(AppServices.prefs.getCardDataId() > 4) {
                if (time > 600) return;
                else if (time < 600 && 180 < time) score += 600-time;
                //a good time gets extra points
                else if (time <= 180) score += (180 - time) * 3 + 420;
            }
        }
        //0 should be the smallest value possible
        score = Math.max(0, score);

        //refresh the display
        refreshText();


    }

    /**
     * calculates the bonus score for the current game
     */
    public void calculateBonus() {

        // The division comes before the * 20 and uses whole numbers: score 500 in 120 gives 4*20 =
        // 80, and a score below timePlayed gives 0. The timePlayed > 0 check keeps it from
        // dividing by zero.
        long timePlayed = AppServices.gameTimer.getTime();

        //the score which the user had before the add of bonus points
        savedScore = score;

        //modus dependent bonus points
        if (AppServices.gameLogic.isBonusEnabled() && timePlayed > 0 && score > 0) {
            //the user gets points for fast moves
            bonus = score / timePlayed * 20;

            //the bonus points will be added to the score
            addScore(bonus);
        } else
            bonus = 0;
    }

    /**
     * saves the current score via the preferences
     */
    public void saveScore() {
        AppServices.prefs.setScore(this.score);
    }


    /**
     * saves the score as best score if it is a new record,
     * only games whose score gets rated are recorded
     *
     * @param finalScore the score that the user had
     * @param timePlayed the time that the user needed to finish the game
     */
    public void recordScore(long finalScore, long timePlayed) {


        // Best scores are kept apart for one-card and three-card deals. Only positive scores the
        // game accepts are compared.
        if (AppServices.gameLogic.isRecordable(finalScore) && finalScore > 0) {

            boolean threeCard = AppServices.prefs.isThreeCardDeal();

            //if the stored best score is below this one, store this one
            if (AppServices.prefs.isHistoryScoreBelow(threeCard, finalScore)) {
                AppServices.prefs.setHistoryScore(threeCard, finalScore);
            }
        }
    }


    /**
     * checks whether the score gets rated
     *
     * @param finalScore the score the user had
     * @param timePlayed the time that the user needed to finish the game
     */
    public void checkRecord(long finalScore, long timePlayed) {
        if (!AppServices.gameLogic.isRecordable(finalScore)) {
            return;
        }
    }


    /**
     * This is called on winning or losing a game. It performs the recording of the score,
     * adds the played time to the total time and the score to the total points.
     *
     * @param isGameWon the game is won the or not
     */
    public void finishGame(boolean isGameWon) {
        // Runs for wins and losses alike. The score is recorded before it is added to the lifetime
        // total.
        long timePlayed = AppServices.gameTimer.getTime();
        recordScore(score, timePlayed);
        //if the game was won, check if there was a new best score
        if (isGameWon)
            checkRecord(score, timePlayed);

        //the played time gets added to the total time
        addToTotal(timePlayed);

        //save the points to the total score
        addToLifetime(score);
    }

    /**
     * loads the stored score and refreshes the view
     */
    public void load() {
        // The stored value is taken as is; getScore clamps it at 0 for display.
        score = AppServices.prefs.getScore();
        refreshText();
    }

    /**
     * resets the score to 0 and refreshes the view
     */
    public void reset() {
        // Clears only the in-memory values; the stored score changes only through saveScore.
        score = 0;
        savedScore = 0;
        bonus = 0;
        refreshText();
    }


    /**
     * clears the stored data including total time playing, total number undo and hints,
     * and the total points
     */
    public void clearStoredScore() {
        // Leaves the best scores and the saved current score in place.
        AppServices.prefs.setTotalTimePlayed(0L);
        AppServices.prefs.setTotalHintsShown(0);
        AppServices.prefs.setTotalNumberUndos(0);
        AppServices.prefs.setTotalPointsEarned(0L);
    }

    /**
     * refreshes the text with the current score
     */
    public void refreshText() {
        // setView must have been called before any score change, load or reset, or this throws a
        // NullPointerException.
        view.setText(getScore(), "");
    }

    private void addToTotal(long time) {
        long total = AppServices.prefs.getTotalTimePlayed();
        total += time;

        //set the new time
        AppServices.prefs.setTotalTimePlayed(total);
    }

    /**
     * adds the score to the total score of the game
     *
     * @param points the points he scored in this game
     */
    private void addToLifetime(long points) {
        //negative points won't get saved as total score
        if (points < 0) {
            return;
        }
        //gets the total points
        long total = AppServices.prefs.getTotalPointsEarned();

        //adds this game to it
        total += points;

        //set the new total
        AppServices.prefs.setTotalPointsEarned(total);
    }

    public long getScore() {
        return Math.max(0, this.score);
    }

    public long getSavedScore() {
        return savedScore;
    }

    public long getBonus() {
        return bonus;
    }


    public void setView(ScoreView view) {
        this.view = view;
    }


    public long getTimeBonus(int i, int i1) {
        return 0;
    }


    public long getMoveBonus(int i, int i1) {
        return 0;
    }

    /**
     * Receives every score refresh. This class always passes "" as the second argument.
     */
    public interface ScoreView{
        void setText(long score, String scoreText);
    }
}
