/*
 * Holds the board of one round: how many caps of each color still wait on start, which field holds
 * which cap color, which fields carry barriers, the last move and two display values. resetRound
 * fills it from the active playing field. changeState records a move and hands it to
 * CtbMovePerformer with this object as the listener, so onDiceMove, onCapMove or onBarrierMove
 * update the board. clone gives the copy its own collections so it can be changed apart from the
 * original. save and load write and read the same five XML sections, while the network string
 * carries only the active playing field id.
 */
package com.fenlalin.ctb.game;

import at.hagru.hgbase.gui.ProgressState;
import at.hagru.hgbase.lib.HGBaseLog;
import at.hagru.hgbase.lib.HGBaseTools;
import at.hagru.hgbase.lib.xml.ChildNodeIterator;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.MainFrame;
import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.ctb.game.moves.CtbMoveData;
import com.fenlalin.ctb.game.moves.CtbMoveListener;
import com.fenlalin.ctb.game.moves.CtbMovePerformer;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameState;
import com.fenlalin.game.MoveInformation;
import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.PlayingFieldManager;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.lib.XmlUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CtbState implements GameState, CtbMoveListener, Cloneable {

	private PlayingField activePlayField;
	private String goalId;

	/**
	 * Caps per color still waiting on the start field; a color missing from the map reads as zero
	 * through getCapsOnStart.
	 */
	private Map<CtbCapColor, Integer> capsOnStart = new HashMap<CtbCapColor, Integer>();

	/**
	 * Maps a field id to the color of the cap standing there; a start field keeps its entry while
	 * its color has at least one cap waiting, so one entry can stand for several caps.
	 */
	private Map<String, CtbCapColor> capsOnField = new HashMap<String, CtbCapColor>();
	private Set<String> barriersOnField = new HashSet<String>();

	/**
	 * Also drives getCurrentDiceThrow: only a CtbDiceMove yields a throw, any other move or null
	 * reads 0.
	 */
	private MoveInformation lastMove;
	/**
	 * Cleared by changeState before each move is performed and set again only by onDiceMove, so it
	 * is true just after a dice move.
	 */
	private boolean dicePaintedFirst;

	/** The field Id on which a cap has been selected. */
	private String selectedFieldId = "";

	public CtbState() {
		// only default constructor
	}

	public int getCapsOnStart(CtbCapColor color) {
		Integer value = capsOnStart.get(color);
		return value == null ? 0 : value.intValue();
	}

	/**
	 * Returns a copy, so callers cannot change the board through it.
	 */
	public Map<String, CtbCapColor> getFieldsWithCaps() {
		return new HashMap<String, CtbCapColor>(capsOnField);
	}

	/**
	 * A start field is returned once, however many caps of that color wait there.
	 */
	public Collection<String> getFieldsWithColor(CtbCapColor capColor) {
		Set<String> fields = new HashSet<String>();
		for (Map.Entry<String, CtbCapColor> entry : capsOnField.entrySet()) {
			if (entry.getValue().equals(capColor)) {
				fields.add(entry.getKey());
			}
		}
		return fields;
	}

	public CtbCapColor getCapColorOnField(String fieldId) {
		return capsOnField.get(fieldId);
	}

	public Set<String> getFieldsWithBarriers() {
		return new HashSet<String>(barriersOnField);
	}

	public boolean isBarrierOnField(String fieldId) {
		return barriersOnField.contains(fieldId);
	}

	public MoveInformation getLastMove() {
		return lastMove;
	}

	public int getCurrentDiceThrow() {
		return lastMove instanceof CtbDiceMove ? ((CtbDiceMove) lastMove)
				.getValue() : 0;
	}

	public PlayingField getPlayingField() {
		return activePlayField;
	}

	public String getSelectedFieldId() {
		return selectedFieldId;
	}

	public void setSelectedFieldId(String selectedFieldId) {
		// Null becomes the empty string, so getSelectedFieldId never returns null.
		this.selectedFieldId = selectedFieldId == null ? "" : selectedFieldId;
	}

	public boolean isDicePaintedFirst() {
		return dicePaintedFirst;
	}

	public void setDicePaintedFirst(boolean dicePainted) {
		dicePaintedFirst = dicePainted;
	}

	/**
	 * Needs activePlayField, which setActivePlayingField sets.
	 */
	private String getStartFieldIdForColor(CtbCapColor color) {
		return CtbGameUtil.getStartFieldForColor(activePlayField, color)
				.getId();
	}

	@Override
	public void resetGame(GameEngine engine) {
		// nothing to do
	}

	@Override
	public void resetRound(GameEngine engine) {
		// Clearing first keeps counts, caps and barriers of the previous round out of the new one.
		clearValues();
		setActivePlayingField();

		// initialize number of caps on start
		Integer numStartingCaps = CtbGameUtil.getNumberStartCaps();
		for (CtbCapColor color : CtbGameUtil.getActiveCapColors()) {
			// With three starting caps, each active color gets a count of 3 but only one entry on
			// its start field.
			capsOnStart.put(color, numStartingCaps);
			
			// set the caps to the start
			String fieldId = getStartFieldIdForColor(color);
			capsOnField.put(fieldId, color);
		}

		// add all barriers to the area
		for (SingleField sf : activePlayField.getFieldsWithProperty(CtbGameUtil.PROPERTY_KEY_TYPE,
				CtbGameUtil.PROPERTY_VALUE_BARRIER)) {
			// Every field whose type property is the barrier value starts with a barrier.
			barriersOnField.add(sf.getId());
		}
	}

	private void setActivePlayingField() {
		// The configured id is compared with the name of the loaded field, so field data and the
		// shortest paths are rebuilt only when the field changes.
		String fieldName = CtbGameUtil.getActivePlayingFieldId();

		// reload the field data only if the field has changed
		if (!fieldName.equals(PlayingFieldManager.getInstance().getFieldName(
				activePlayField))) {
			activePlayField = CtbGameUtil.getActivePlayingField();
			goalId = CtbGameUtil.getGoalField(activePlayField).getId();
			
			// goalId is set before this, and getPathToGoal depends on both.
			calculateShortestPaths();
		}
	}
	
	private void calculateShortestPaths() {
		MainFrame.getInstance().setCursorWait();
		
		// Repainting and showing the waiting state happen before the path computation, which
		// blocks until done.
		MainFrame.getInstance().getGamePanel().repaint();
		MainFrame.getInstance().getStatusBar()
				.setProgressState(ProgressState.STATE_WAITING);
		
        CtbShortestPath.init(CtbGameUtil.getActivePlayingFieldId(), activePlayField);
        
		MainFrame.getInstance().getStatusBar()
				.setProgressState(ProgressState.STATE_NORMAL);
		
		MainFrame.getInstance().setCursorDefault();
	}

	public List<SingleField> getPathToGoal(String sourceId) {
		return CtbShortestPath.getPath(sourceId, goalId);
	}

	/**
	 * activePlayField and goalId are kept, so a later setActivePlayingField can skip reloading the
	 * same field.
	 */
	private void clearValues() {
        lastMove = null;
		selectedFieldId = "";
		dicePaintedFirst = false;

		// remove all variable content
		capsOnStart.clear();
		capsOnField.clear();
		barriersOnField.clear();
	}

	@Override
	public void resetTurn(GameEngine engine) {
		// nothing to do
	}

	@Override
	public void stopGame() {
		clearValues();
	}

	@Override
	public void changeState(GamePlayer player, MoveInformation move,
			GameEngine engine) {
		// keep the field selection if a barrier was targeted
		selectedFieldId = move instanceof CtbCapMove
				&& ((CtbCapMove) move).isBarrierOnTarget() ? selectedFieldId
				: "";
		// reset paint first flag
		dicePaintedFirst = false;

		// Set before performing the move, so save and getCurrentDiceThrow see this move
		// afterwards.
		lastMove = move;

		CtbMovePerformer.performCurrentMove(move, this, this);
	}

	@Override
	public void onDiceMove(CtbDiceMove move, CtbState gameState) {
		dicePaintedFirst = true;
	}

	@Override
	public void onCapMove(CtbCapMove move, CtbState gameState) {
		String sourceField = move.getSourceFieldId();
		String targetField = move.getTargetFieldId();

		// A move with an empty source or target leaves the board unchanged.
		if (HGBaseTools.hasContent(sourceField)
				&& HGBaseTools.hasContent(targetField)) {
			// The target color is read before the target is overwritten, so a cap standing there
			// can be sent back to its start.
			CtbCapColor colorOnSource = capsOnField.get(sourceField);
			CtbCapColor colorOnTarget = capsOnField.get(targetField);

			if (colorOnSource == null)
				throw new IllegalStateException(
						"There is no cap on the source field of the move: "
								+ sourceField);

			// remove from starting field
			if (sourceField.equals(getStartFieldIdForColor(colorOnSource))) {
				// Example: red has 2 on start; moving off red's start leaves 1 and the entry
				// stays, a second such move leaves 0 and removes it.
				changeNumberCapsOnStart(colorOnSource, -1);

				// remove the cap from the start field if it was the last cap
				if (getCapsOnStart(colorOnSource) == 0) {
					capsOnField.remove(sourceField);
				}
			} else {
				// A cap off its start field holds exactly one entry, so it is just removed.
				capsOnField.remove(sourceField);
			}

			// set color to target field
			capsOnField.put(targetField, colorOnSource);

			// put found cap back on start field if target is not null
			if (colorOnTarget != null) {
				// A count reaching 1 means the start field was empty and needs its entry back;
				// with a higher count the entry is already there.
				changeNumberCapsOnStart(colorOnTarget, 1);
				
				if (getCapsOnStart(colorOnTarget) == 1) {
					capsOnField.put(getStartFieldIdForColor(colorOnTarget), colorOnTarget);
				}
			}
			
			// A cap moving onto a barrier takes that barrier off the board.
			if (move.isBarrierOnTarget()) {
				// remove the barrier
				barriersOnField.remove(targetField);
			}
		}
	}

	/**
	 * A color missing from the map counts from zero.
	 */
	private void changeNumberCapsOnStart(CtbCapColor color, int diff) {
		int newValue = getCapsOnStart(color) + diff;
		capsOnStart.put(color, Integer.valueOf(newValue));
	}

	@Override
	public void onBarrierMove(CtbBarrierMove move, CtbState gameState) {
		// The set ignores a barrier placed twice on the same field.
		barriersOnField.add(move.getTargetFieldId());
	}

	@Override
	public void undoMove(GamePlayer player, MoveInformation move) {
	}

	/**
	 * The clone gets its own copies of the maps and the set, so moves on it leave the original as
	 * it is.
	 */
	@Override
	public Object clone() {
		CtbState newState;
		try {
			newState = (CtbState) super.clone();
		} catch (CloneNotSupportedException e) {
			// should never happen as CtbState implements Cloneable
			HGBaseLog.logError(e.getMessage());
			throw new IllegalStateException(e.getMessage(), e);
		}
		// Only these three collections are copied; lastMove and activePlayField stay shared with
		// the original.
		newState.capsOnStart = new HashMap<CtbCapColor, Integer>(capsOnStart);
		newState.capsOnField = new HashMap<String, CtbCapColor>(capsOnField);
		newState.barriersOnField = new HashSet<String>(barriersOnField);

		return newState;
	}

	@Override
	public int save(Document doc, Element root) {
		// Sections are written as playfield, move, startcaps, capsfields and barriers, the five
		// that load counts.
		Element ctbNode = HGBaseXMLTools.createElement(doc, root, "playfield");
		ctbNode.setAttribute("id", CtbGameUtil.getActivePlayingFieldId());
		ctbNode.setAttribute("selected", selectedFieldId);

		CtbMoveData.saveMove(doc, root, lastMove, this);

		CtbStateData.saveCapsOnStart(doc, root, capsOnStart);
		CtbStateData.saveCapsOnField(doc, root, capsOnField);

		// save barriers on field
		XmlUtil.saveStringArray(doc, root, "barriers",
				HGBaseTools.toStringArray(barriersOnField));

		// Saving always reports 0.
		return 0;
	}

	@Override
	public int load(Node node) {
		// Everything is cleared first, so loaded sections replace the board; barriers are added
		// into the emptied set.
		stopGame();

		// check if everything could be loaded -> 5 elements
		AtomicInteger numData = new AtomicInteger(0);

		ChildNodeIterator.run(new ChildNodeIterator(node, this) {
			@Override
			public void performNode(Node node, int index, Object obj) {
				String nodeName = node.getNodeName();

				if ("playfield".equals(nodeName)) {
					// The id is stored before setActivePlayingField, which reloads the field and
					// paths only if it differs.
					CtbGameUtil.setActivePlayingFieldId(HGBaseXMLTools
							.getAttributeValue(node, "id"));
					setActivePlayingField();
					selectedFieldId = HGBaseXMLTools.getAttributeValue(node,
							"selected");
					numData.incrementAndGet();
				} else if ("move".equals(nodeName)) {
					// A move that cannot be read leaves lastMove null and is not counted, so load
					// returns the error code.
					lastMove = CtbMoveData.loadMove(node);
					if (lastMove != null) {
						numData.incrementAndGet();
					}
				} else if ("startcaps".equals(nodeName)) {
					// The loaded maps replace the current ones instead of merging.
					capsOnStart = CtbStateData.loadCapsOnStart(node);
					numData.incrementAndGet();
				} else if ("capsfields".equals(nodeName)) {
					capsOnField = CtbStateData.loadCapsOnField(node);
					numData.incrementAndGet();
				} else if ("barriers".equals(nodeName)) {
					String[] barriers = XmlUtil.loadStringArray(node);
					// An empty barrier list is counted too: every barrier may have been removed.
					barriersOnField.addAll(Arrays.asList(barriers));
					numData.incrementAndGet();
				}
			}
		});

		// Any count other than five, from missing or repeated sections or a move that can't be
		// read, gives the error code.
		return numData.intValue() != 5 ? -10706 : 0;
	}

	@Override
	public String toNetworkString() {
		// Only the field id is sent; caps, barriers and the last move are not part of it.
		return CtbGameUtil.getActivePlayingFieldId();
	}

	@Override
	public boolean fromNetworkString(String data) {
		// Only the id is stored and true is always returned; the field itself is loaded by the
		// next resetRound or load.
		CtbGameUtil.setActivePlayingFieldId(data);
		return true;
	}

	@Override
	public String toNetworkStringMove(MoveInformation move) {
        return CtbMoveData.toNetworkMove(move, this);
	}

	@Override
	public MoveInformation fromNetworkStringMove(String data) {
        return CtbMoveData.fromNetworkMove(data);
	}

}
