/*
 * Draws the board of a cap, barrier and dice game on an Android canvas and turns touches into
 * moves. paintParts draws the field, caps and barriers, then replays the last move through
 * CtbMovePerformer with this panel as CtbMoveListener, whose callbacks draw on lastG. A touch goes
 * through mouseClicked to CtbMovePerformer.createNextMove with this panel as CtbMoveCreator. The
 * create methods keep the selected field id in CtbState and the possibleTargets set in the panel,
 * and paintSelection reads both.
 */
package com.fenlalin.ctb.gui;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import at.hagru.hgbase.android.view.TolerantTouchPerformer;
import at.hagru.hgbase.lib.HGBaseTools;

import com.fenlalin.MainFrame;
import com.fenlalin.ctb.game.CtbCapColor;
import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.ctb.game.moves.CtbMoveCreator;
import com.fenlalin.ctb.game.moves.CtbMoveListener;
import com.fenlalin.ctb.game.moves.CtbMovePerformer;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.MoveInformation;
import com.fenlalin.game.completed.GameConfig;
import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.gui.AnimatedGamePanel;
import com.fenlalin.gui.completed.Part;
import com.fenlalin.gui.completed.Piece;
import com.fenlalin.gui.completed.playingfield.PlayingFieldPaintUtil;
import com.fenlalin.gui.completed.playingfield.SingleFieldPainter;
import com.fenlalin.gui.completed.playingfield.SingleFieldPartPainter;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class CtbGamePanel extends AnimatedGamePanel implements CtbMoveCreator, CtbMoveListener {
    /**
     * Used both as the part set name and the part name when looking up the barrier image, always
     * at index 0.
     */
    private static final String BARRIER = "barrier";

    private static final int DEFAULT_ZOOM = 100;

    /**
     * Dice and barrier notice are drawn at 150 percent, against 100 for fields.
     */
    private static final int DICE_ZOOM = 150;

    /**
     * Fixed pixel spot for the settled dice and for the barrier image after a cap lands on a
     * barrier.
     */
    private static final Point DICE_POS = new Point(150, 310);

    private final Random rand = new Random();

    private final SingleFieldPainter fieldPainter;

    /**
     * Canvas of the current paint pass, set only while paintLastMove replays the last move so the
     * listener callbacks can draw; null otherwise.
     */
    private Canvas lastG;

    /**
     * Fields reachable from the selected cap with the current dice throw; filled by
     * selectPlayerCapAndFindTargets, cleared on deselect or move, highlighted by paintSelection
     * and checked when a target is touched.
     */
    private Set<SingleField> possibleTargets = new HashSet<SingleField>();

    public CtbGamePanel(MainFrame activity) {
        super(activity);
        fieldPainter = new SingleFieldPartPainter("image", DEFAULT_ZOOM);
    }

    private CtbState getCtbState() {
        return (CtbState) getGameState();
    }

    @Override
    protected void paintParts(Canvas g) {
        super.paintParts(g);

        // Board is drawn while the game is active or not yet stopped.
        if (getGameEngine().isActiveGame() || !getGameEngine().isStoppedGame()) {
            CtbState state = getCtbState();

            // Draw order matters: later drawings cover earlier ones, so caps sit on fields,
            // barriers on top, and the last move overlay last.
            paintPlayingField(state, g);
            paintCaps(state, g);
            paintBarriers(state, g);
            paintLastMove(state, g);
        }
    }

    private void paintPlayingField(CtbState state, Canvas g) {
        PlayingField playField = state.getPlayingField();

        if (playField != null) {
            PlayingFieldPaintUtil.drawAllFields(playField, fieldPainter, this, g);
        }
    }

    private void paintBarriers(CtbState state, Canvas g) {
        PlayingField playField = state.getPlayingField();

        if (playField != null) {
            Part barrier = getGameConfig().getActivePartFromSet(BARRIER, BARRIER, 0);

            for (String fieldId : state.getFieldsWithBarriers()) {
                SingleField field = playField.getField(fieldId);
                PlayingFieldPaintUtil.drawSingleField(playField, field, DEFAULT_ZOOM, barrier, this, g);
            }
        }
    }

    private void paintCaps(CtbState state, Canvas g) {
        PlayingField playField = state.getPlayingField();

        if (playField != null) {
            // Holds the playing field's monitor while walking the cap map, so code synchronizing
            // on the same object cannot interleave.
            synchronized (playField) {
                Map<String, CtbCapColor> fieldsWithCaps = state.getFieldsWithCaps();

                for (Map.Entry<String, CtbCapColor> entry : fieldsWithCaps.entrySet()) {
                    SingleField field = playField.getField(entry.getKey());
                    CtbCapColor capColor = entry.getValue();
                    GamePlayer player = CtbGameUtil.getPlayerForCapColor(capColor, getGameEngine());
                    String pieceColor = player.getPieceColor();
                    Piece cap = getGameConfig().getActivePieceSet().getPiece(pieceColor, 0);

                    // Caps are placed at the field's first pixel position, one pixel lower.
                    Point p = playField.getPixelPositions(field)[0];
                    int x = p.x;
                    int y = p.y + 1;

                    // The start field can hold several caps, drawn in a row centered on p. With
                    // grid width 40, d is 10; for num 3 x starts at p.x - 10, giving caps at p.x -
                    // 10, p.x and p.x + 10. For num 0 the loop draws nothing.
                    if (field.equals(CtbGameUtil.getStartFieldForColor(playField, capColor))) {
                        int num = state.getCapsOnStart(capColor);
                        // draw all caps next to each other
                        int d = playField.getGridSize().getWidth() / 4;
                        // p must be in the middle between the caps
                        x = x - (num - 1) * d / 2;

                        for (int i = 0; i < num; i++) {
                            drawPart(x, y, cap, g);
                            x += d;
                        }
                    } else {
                        drawPart(x, y, cap, g);
                    }
                }
            }
        }
    }

    private void paintLastMove(CtbState state, Canvas g) {
        MoveInformation move = state.getLastMove();

        if (move != null) {
            lastG = g;
            CtbMovePerformer.performCurrentMove(move, state, this);
            lastG = null;
        }
    }

    /**
     * The dice is shown in two passes: first at a random spot, then a forced repaint draws it at
     * DICE_POS together with the selection. A throw of 0 or less draws nothing; the throw picks
     * the dice part index.
     */
    @Override
    public void onDiceMove(CtbDiceMove move, CtbState gameState) {
        int diceValue = gameState.getCurrentDiceThrow();

        if (diceValue > 0) {
            GameConfig config = getGameConfig();
            Part dice = config.getActivePartFromSet(CtbGameUtil.PART_DICE, CtbGameUtil.PART_DICE, diceValue);
            Point p;

            if (gameState.isDicePaintedFirst()) {
                // Random x lies in 0 to field width minus 1, y in 0 to field height minus 1.
                p = new Point(rand.nextInt(config.getFieldWidth()), rand.nextInt(config.getFieldHeight()));
            } else {
                p = DICE_POS;
            }

            drawPart(p.x, p.y, DICE_ZOOM, dice, lastG);

            if (gameState.isDicePaintedFirst()) {
                // Flag is cleared before the repaint so the next pass takes the DICE_POS branch.
                gameState.setDicePaintedFirst(false);
                // there will be another paint
                repaintForAnimation(true);
            } else {
                paintSelection(gameState, lastG);
            }
        }
    }

    /**
     * When the cap move ends on a barrier, the barrier image is drawn enlarged at the dice spot.
     */
    @Override
    public void onCapMove(CtbCapMove move, CtbState gameState) {
        if (move.isBarrierOnTarget()) {
            Part barrier = getGameConfig().getActivePartFromSet(BARRIER, BARRIER, 0);
            drawPart(DICE_POS.x, DICE_POS.y, DICE_ZOOM, barrier, lastG);
        }
    }

    @Override
    public void onBarrierMove(CtbBarrierMove move, CtbState gameState) {
        // nothing to paint
    }

    /**
     * Expects a non-null playing field and a field id that exists on it.
     */
    private void paintSelectedField(String fieldId, CtbState gameState, Canvas g) {
        PlayingField playField = gameState.getPlayingField();
        SingleField field = playField.getField(fieldId);
        PlayingFieldPaintUtil.drawSingleFieldSelected(playField, field, this, g);
    }

    private void paintSelection(CtbState gameState, Canvas g) {
        String fieldId = gameState.getSelectedFieldId();

        // Nothing is highlighted without a selected field, even if possibleTargets still holds
        // fields.
        if (HGBaseTools.hasContent(fieldId)) {
            // paint selected cap first
            paintSelectedField(fieldId, gameState, g);

            // then paint possible targets
            for (SingleField field : possibleTargets) {
                paintSelectedField(field.getId(), gameState, g);
            }
        }
    }

    @Override
    public void mouseClicked(MotionEvent e) {
        // Touches are ignored unless the current player is human. The repaint runs even when no
        // move results, so selection changes made by the create methods appear.
        if (isHumanPlayer()) {
            CtbState gameState = getCtbState();
            MoveInformation move = gameState.getLastMove();

            move = CtbMovePerformer.createNextMove(move, gameState, this);
            repaint();

            if (move != null) {
                GamePlayer player = getGameEngine().getCurrentPlayer();
                player.performMove(move);
            }
        }
    }

    /**
     * Returns null; no dice move is built from a touch here.
     */
    @Override
    public CtbDiceMove createDiceMove(CtbState gameState) {
        // not needed
        return null;
    }

    /**
     * Handles a touch by selection state: with nothing selected, touching an own cap selects it;
     * touching the selected cap again deselects it; touching another own cap switches selection;
     * touching a reachable field builds the move. Any other touch returns null and leaves the
     * state unchanged.
     */
    @Override
    public CtbCapMove createCapMove(CtbState gameState) {
        CtbCapMove retval = null;
        PlayingField playField = gameState.getPlayingField();
        TolerantTouchPerformer<SingleField> touchPerformer = new TolerantTouchPerformer<SingleField>() {

            @Override
            protected SingleField performTouch(int xPos, int yPos) {
                return playField.getFieldAtPosition(xPos, yPos);
            }
        };
        SingleField clickField = touchPerformer.run(getMouseX(), getMouseY());

        if (clickField != null) {
            String selectedFieldId = gameState.getSelectedFieldId();
            GamePlayer player = getGameEngine().getCurrentPlayer();
            CtbCapColor capColor = CtbGameUtil.getCapColorForPlayer(player, getGameEngine());

            if (HGBaseTools.hasContent(selectedFieldId)) {
                SingleField selectedField = playField.getField(selectedFieldId);

                // is the same field
                if (clickField.equals(selectedField)) {
                    // deselect it
                    gameState.setSelectedFieldId(null);

                    // clear possible fields
                    possibleTargets.clear();
                } else if (capColor.equals(gameState.getCapColorOnField(clickField.getId()))) {
                    // is player piece -> select instead this one
                    selectPlayerCapAndFindTargets(playField, clickField, gameState);
                } else if (possibleTargets.contains(clickField)) {
                    // is move

                    // clear possible fields
                    possibleTargets.clear();

                    // The same throw that produced possibleTargets is used for the move.
                    int diceValue = gameState.getCurrentDiceThrow();
                    retval = CtbGameUtil.createCapMove(selectedField, clickField, diceValue, gameState);

                    // set target as selected field if barrier
                    String fieldToSelect = null;

                    // If the target holds a barrier, the target stays selected, because
                    // createBarrierMove takes the selected field as the barrier's source.
                    if (retval.isBarrierOnTarget()) {
                        fieldToSelect = clickField.getId();
                    }

                    gameState.setSelectedFieldId(fieldToSelect);
                }
            } else {
                if (capColor.equals(gameState.getCapColorOnField(clickField.getId()))) {
                    // is player piece -> select instead this one
                    selectPlayerCapAndFindTargets(playField, clickField, gameState);
                }
            }
        }

        return retval;

    }

    /**
     * Replaces, not adds to, the earlier targets, so switching caps drops the old cap's targets.
     */
    public void selectPlayerCapAndFindTargets(PlayingField playField, SingleField clickField, CtbState gameState) {
        gameState.setSelectedFieldId(clickField.getId());

        possibleTargets.clear();

        int diceValue = gameState.getCurrentDiceThrow();
        possibleTargets.addAll(CtbGameUtil.getReachableFields(playField, clickField, diceValue, gameState));
    }

    /**
     * Builds the barrier move from the field left selected by the cap move to the touched field.
     * Unlike createCapMove, the touch is looked up exactly. A field that is not allowed returns
     * null and keeps the selection so the player can touch again.
     */
    @Override
    public CtbBarrierMove createBarrierMove(CtbState gameState) {
        PlayingField playField = gameState.getPlayingField();
        SingleField clickField = playField.getFieldAtPosition(getMouseX(), getMouseY());
        CtbBarrierMove move = null;

        if (clickField != null) {
            String selectedFieldId = gameState.getSelectedFieldId();
            SingleField selectedField = playField.getField(selectedFieldId);

            if (CtbGameUtil.isAllowedToPutBarrierOnField(clickField, gameState)) {
                gameState.setSelectedFieldId(null);
                move = CtbGameUtil.createBarrierMove(selectedField, clickField);
            }
        }

        return move;
    }
}
