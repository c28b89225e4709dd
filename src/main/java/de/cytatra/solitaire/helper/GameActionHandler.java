package de.cytatra.solitaire.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.brasavo.klondike.solitaire.R;

import de.cytatra.solitaire.AppServices;
import de.cytatra.solitaire.classes.CardSlot;
import de.cytatra.solitaire.classes.CardStack;
import de.cytatra.solitaire.ui.GameManager;

/**
 * Carries out what happens on the table: the moves of the cards (scored, counted, animated and
 * recorded for undo), new deals, and the end of a game. It also knows whether the table is busy
 * with an animation or locked against input.
 */
public class GameActionHandler {

    private final GameManager gameManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long busyUntil;
    private boolean locked;
    private boolean interactive = true;
    private boolean reloading;
    private boolean movable;
    /**
     * How the next refreshDeal deals: -1 keeps the mode, 0 random, 1 winning deal.
     */
    private int actionType = -1;

    public GameActionHandler(GameManager gameManager) {
        this.gameManager = gameManager;
    }

    // ------------------------------------------------------------------ state

    /**
     * Keeps the table busy for at least this long, while cards fly.
     */
    public void keepBusy(long millis) {
        busyUntil = Math.max(busyUntil, SystemClock.uptimeMillis() + millis);
    }

    public boolean isBusy() {
        return SystemClock.uptimeMillis() < busyUntil;
    }

    /**
     * Locked while a deal or a reloaded game is being laid out, and after a won game, until the
     * next game starts.
     */
    public boolean isLocked() {
        return locked || !interactive || reloading;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Set when the activity is recreated over a running game, which is then reloaded, not dealt.
     */
    public void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    /**
     * Whether the player moved something since the last check for a stuck game.
     */
    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * Drops the actions that wait to run.
     */
    public void clearPending() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Ends the flights at once: every card goes straight to its place.
     */
    public void stopActions() {
        busyUntil = 0;
        if (AppServices.cardStacks == null) {
            return;
        }
        for (CardStack cardStack : AppServices.cardStacks) {
            if (cardStack != null && cardStack.view != null) {
                cardStack.updatePositions(false);
            }
        }
    }

    // ------------------------------------------------------------------ moves

    /**
     * Moves the card and every card lying on it to the stack, as one move.
     */
    public void move(CardSlot cardSlot, CardStack destination) {
        List<CardSlot> cards = cardSlot.getStack().getCardsFrom(cardSlot);
        moveCards(cards, new ArrayList<>(Collections.nCopies(cards.size(), destination)), null);
    }

    /**
     * One move of the game: each card goes on top of its destination, in order, and is turned face
     * up or down when faceUp is given. The game may add the cards that go along (a partner, a
     * finished run). The stacks the cards left turn their new top card up where the game wants it.
     * The move is scored, counted and recorded for undo as one step.
     */
    public void moveCards(List<CardSlot> cards, List<CardStack> destinations, Boolean faceUp) {
        if (cards.isEmpty()) {
            return;
        }
        cards = new ArrayList<>(cards);
        destinations = new ArrayList<>(destinations);
        AppServices.gameLogic.extendMove(cards, destinations);
        UndoHelper.Entry entry = new UndoHelper.Entry();
        Set<CardStack> touched = new LinkedHashSet<>();
        for (CardSlot cardSlot : cards) {
            entry.addCard(cardSlot);
            touched.add(cardSlot.getStack());
        }
        AppServices.scoreKeeper.scoreMoves(new ArrayList<>(cards), new ArrayList<>(destinations));

        for (int i = 0; i < cards.size(); i++) {
            CardSlot cardSlot = cards.get(i);
            destinations.get(i).addCard(cardSlot);
            touched.add(destinations.get(i));
            if (faceUp != null && cardSlot.isFaceUp() != faceUp) {
                cardSlot.setFaceUp(faceUp);
                entry.addFlip(cardSlot);
            }
        }
        for (CardStack cardStack : touched) {
            CardSlot top = cardStack.getTopCard();
            if (top != null && !top.isFaceUp() && AppServices.gameLogic.turnsTopCard(cardStack)) {
                top.setFaceUp(true);
                entry.addFlip(top);
            }
        }
        AppServices.undoHelper.add(entry);
        setMoves(AppServices.prefs.getMovement() + 1);
        afterChange(touched);
    }

    /**
     * Puts the cards of the touched stacks in place and checks the game once they have landed.
     */
    void afterChange(Iterable<CardStack> touched) {
        for (CardStack cardStack : touched) {
            cardStack.updatePositions(true);
        }
        movable = true;
        AppServices.hintHelper.hide();
        gameManager.updateUndoState();
    }

    public void setMoves(long moves) {
        AppServices.prefs.setMovement(moves);
        gameManager.moveTextView.setText(gameManager.getString(R.string.game_moves, moves));
    }

    // ------------------------------------------------------------------ games

    /**
     * Deals a new game, or the same cards again, and starts its score, moves and time from zero.
     */
    public void newDeal(boolean sameDeal) {
        clearPending();
        stopActions();
        AppServices.gameOver = false;
        locked = false;
        interactive = false;
        AppServices.gameLogic.setGameLost(false);
        AppServices.prefs.setGameWon(false);
        AppServices.gameLogic.dealCards(sameDeal);
        AppServices.undoHelper.clear();
        AppServices.scoreKeeper.reset();
        setMoves(0);
        AppServices.gameTimer.reset();
        boolean three = AppServices.prefs.isThreeCardDeal();
        AppServices.prefs.setGameNumberPlayed(three, AppServices.prefs.getNumberPlayed(three) + 1);
        long duration = AppServices.controller.deal();
        handler.postDelayed(this::onDealt, duration);
    }

    private void onDealt() {
        interactive = true;
        AppServices.gameStateSaver.save();
        checkGameState();
    }

    /**
     * Continues the saved game of this type, or deals a new one when there is none to continue.
     */
    public void applyGameState(boolean forceNew, boolean sameDeal) {
        if (!forceNew && AppServices.gameLogic.isResumeGame() && AppServices.gameStateSaver.load()) {
            interactive = true;
            refreshButtons();
        } else {
            newDeal(sameDeal);
        }
    }

    /**
     * Deals a new game of the current mode, e.g. after a daily challenge was chosen.
     */
    public void refreshDeal() {
        if (actionType >= 0) {
            AppServices.gameLogic.setMode(actionType);
            actionType = -1;
        }
        newDeal(false);
    }

    /**
     * Once the cards have landed: ends a won or stuck game, else refreshes the buttons.
     */
    public void checkGameState() {
        if (isBusy()) {
            handler.postDelayed(this::checkGameState, busyUntil - SystemClock.uptimeMillis() + 10);
            return;
        }
        if (AppServices.gameOver || !interactive || AppServices.cardSlots[0].getStack() == null) {
            return;
        }
        if (AppServices.gameLogic.hasWon()) {
            onWon();
            return;
        }
        refreshButtons();
        if (movable) {
            movable = false;
            AppServices.movabilityHelper.check();
        }
    }

    private void onWon() {
        AppServices.gameOver = true;
        locked = true;
        AppServices.autoCompleteHelper.stop();
        AppServices.gameTimer.pause();
        boolean three = AppServices.prefs.isThreeCardDeal();
        AppServices.prefs.setGameWon(true);
        AppServices.prefs.setGameNumberWon(three, AppServices.prefs.getNumberWon(three) + 1);
        long time = AppServices.gameTimer.getTime();
        long fastest = AppServices.prefs.getFastestTime(three);
        if (time > 0 && (fastest == 0 || time < fastest)) {
            AppServices.prefs.setFastestTime(three, time);
        }
        long moves = AppServices.prefs.getMovement();
        long fewest = AppServices.prefs.getFewestMoves(three);
        if (fewest == 0 || moves < fewest) {
            AppServices.prefs.setFewestMoves(three, moves);
        }
        refreshButtons();
        gameManager.onGameFinished();
    }

    /**
     * Shows the undo state and the auto-complete button as the table allows.
     */
    public void refreshButtons() {
        gameManager.autoCompleteButton.setVisibility(!AppServices.autoCompleteHelper.isRunning()
                && AppServices.gameLogic.canAutoComplete() ? View.VISIBLE : View.GONE);
        gameManager.undoImage.setSelected(!AppServices.undoHelper.canUndo());
    }

    /**
     * After a deal from the stock: lets auto-complete go on once the stock is used up.
     */
    public void repeatDraw() {
        if (!isBusy()) {
            refreshButtons();
        }
    }

    /**
     * After a move or an undo: checks the table once the cards have landed.
     */
    public void repeatUndo() {
        checkGameState();
    }
}
