/*
 * Static helpers for the cap game. They map player indices to cap colours, read the new-game
 * settings, and find the start and goal fields. They collect reachable targets by building trial
 * moves and passing each to the active game rules. Path lookups first take a precomputed path from
 * CtbShortestPath, so its init must already have run for the field. A fresh search that avoids
 * barriers is made only when a barrier sits inside that path.
 */
package com.fenlalin.ctb.game;

import at.hagru.hgbase.lib.HGBaseTools;

import com.fenlalin.ctb.game.moves.CtbBarrierMove;
import com.fenlalin.ctb.game.moves.CtbCapMove;
import com.fenlalin.ctb.game.moves.CtbDiceMove;
import com.fenlalin.game.GamePlayer;
import com.fenlalin.game.GameRules;
import com.fenlalin.game.completed.GameConfig;
import com.fenlalin.game.completed.GameEngine;
import com.fenlalin.game.completed.GameManager;
import com.fenlalin.game.completed.playingfield.PlayingField;
import com.fenlalin.game.completed.playingfield.PlayingFieldManager;
import com.fenlalin.game.completed.playingfield.PlayingFieldShortestPathMethods;
import com.fenlalin.game.completed.playingfield.SingleField;
import com.fenlalin.lib.DiceUtil;
import com.fenlalin.lib.ShortestPath;
import com.fenlalin.lib.ShortestPathFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public final class CtbGameUtil
{
	public static final String PART_DICE = "dice";

	public static final int MIN_DICE_VALUE = 1;
	public static final int MAX_DICE_VALUE = 6;
	public static final int INVALID_DICE_VALUE = 0;

	public static final String PROPERTY_KEY_COLOR = "color";
	public static final String PROPERTY_KEY_TYPE = "type";
	public static final String PROPERTY_VALUE_FIRST_ROW = "firstrow";
	public static final String PROPERTY_VALUE_GOAL = "target";
	public static final String PROPERTY_VALUE_BARRIER = "barrier";
	public static final String PROPERTY_VALUE_BARRIER_CANDIDATE = "barriercandidate";

	public static final int MIN_NUMBER_START_CAPS = 3;
	public static final int DEFAULT_NUMBER_START_CAPS = 4;
	public static final int MAX_NUMBER_START_CAPS = 5;
	public static final String DEFAULT_PLAYING_FIELD = "ctb_default";

	public static final String GAMEINFO_NUMBER_START_CAPS = "gameinfo_numberstartcaps";
	public static final String GAMEINFO_PLAYING_FIELD = "gameinfo_playingfield";

	private CtbGameUtil() { }

	public static boolean isTankCap() {
		return GameConfig.getInstance().getActivePieceSet().getName().equals("cap_default");
	}

	public static boolean isTankDice() {
		return GameConfig.getInstance().getActivePartSet(PART_DICE).getName().equals("dice_default");
	}

	public static CtbCapColor getCapColorForPlayer(GamePlayer player, GameEngine engine) {
		return getCapColorForPlayer(engine.getIndexOfPlayer(player));
	}

	/**
	 * Player index i gets the colour at position i in enum order, so 0 is RED and 3 is YELLOW; any
	 * index outside 0 to 3, such as -1 or 4, gives null.
	 */
	public static CtbCapColor getCapColorForPlayer(int playerIndex) {
		CtbCapColor[] allColors = CtbCapColor.values();
		return playerIndex >= 0 && playerIndex < allColors.length ? allColors[playerIndex] : null;
	}

	public static CtbCapColor getCapColorForCurrentPlayer() {
		GameEngine engine = GameEngine.getInstance();
		GamePlayer player = engine.getCurrentPlayer();
		return player == null ? null : getCapColorForPlayer(player, engine);
	}

	/**
	 * Reverses the index mapping: the colour's enum position picks the active player at that
	 * position. capColor must not be null, because equals is called on it.
	 */
	public static GamePlayer getPlayerForCapColor(CtbCapColor capColor, GameEngine engine) {
		CtbCapColor[] allColors = CtbCapColor.values();
		for (int i = 0; i < allColors.length; ++i) {
			if (capColor.equals(allColors[i])) {
				return engine.getActivePlayers()[i];
			}
		}
		return null;
	}

	/**
	 * Takes the first numPlayers colours in enum order, so three players give RED, BLUE, GREEN;
	 * the LinkedHashSet keeps that order, and the view cannot be modified.
	 */
	public static Collection<CtbCapColor> getActiveCapColors() {
		int numPlayers = GameEngine.getInstance().getNumberPlayers();
		Collection<CtbCapColor> activeColors = new LinkedHashSet<CtbCapColor>();
		CtbCapColor[] allColors = CtbCapColor.values();
		for (int i = 0; i < numPlayers; ++i) {
			activeColors.add(allColors[i]);
		}
		return Collections.unmodifiableCollection(activeColors);
	}

	public static int getNumberStartCaps() {
		return GameManager.getInstance().getNewGameInformationInt(GAMEINFO_NUMBER_START_CAPS, DEFAULT_NUMBER_START_CAPS);
	}

	public static String getActivePlayingFieldId() {
		return GameManager.getInstance().getNewGameInformationText(GAMEINFO_PLAYING_FIELD, DEFAULT_PLAYING_FIELD);
	}

	public static void setActivePlayingFieldId(String playFieldId) {
		GameManager.getInstance().setNewGameInformation(GAMEINFO_PLAYING_FIELD, playFieldId);
	}

	public static PlayingField getActivePlayingField() {
		return PlayingFieldManager.getInstance().getField(getActivePlayingFieldId());
	}

	/**
	 * The start field is the first field whose color property equals the colour's lowercase id,
	 * e.g. "red" for RED; a null field or colour gives null.
	 */
	public static SingleField getStartFieldForColor(PlayingField field, CtbCapColor color) {
		return field == null || color == null ? null : field.getFirstFieldWithProperty(PROPERTY_KEY_COLOR, color.getId());
	}

	public static SingleField getGoalField(PlayingField field) {
		return field.getFirstFieldWithProperty(PROPERTY_KEY_TYPE, PROPERTY_VALUE_GOAL);
	}

	/**
	 * Takes the fields the playing field reports as reachable in diceValue steps from sourceField.
	 * Each becomes a trial cap move, and a field is kept only if the rules accept that move. The
	 * result is an unordered, read-only set.
	 */
	public static Collection<SingleField> getReachableFields(PlayingField field, SingleField sourceField, int diceValue, CtbState gameState) {
		Collection<SingleField> possibleTargets = new HashSet<SingleField>();
		GameRules rules = GameManager.getInstance().getGameRules();
		for (SingleField sf : field.getReachableFields(sourceField, diceValue, false)){
			CtbCapMove tempMove = createCapMove(sourceField, sf, diceValue, gameState);
			if (rules.isValidMove(tempMove, gameState)) {
				possibleTargets.add(sf);
			}
		}

		return Collections.unmodifiableCollection(possibleTargets);
	}

	/**
	 * Joins the targets of every field that holds a cap of this colour; a field reachable from two
	 * caps appears once because the collection is a set.
	 */
	public static Collection<SingleField> getReachableFieldsForPlayer(PlayingField field, CtbCapColor capColor, int diceValue, CtbState gameState) {
		Collection<SingleField> possibleTargets = new HashSet<SingleField>();
		for (String fieldId: gameState.getFieldsWithColor(capColor)) {
			possibleTargets.addAll(getReachableFields(field, field.getField(fieldId), diceValue, gameState));
		}
		return Collections.unmodifiableCollection(possibleTargets);
	}
	
	public static List<SingleField> getPathBetweenFields(String sourceId, String targetId, CtbState gameState, boolean ignoreBarriers) {
		if (!ignoreBarriers) {
			List<SingleField> shortestPath = CtbShortestPath.getPath(sourceId, targetId);
			//check if there is a barrier along shortest path
			int pathSize = shortestPath.size();
			// Only inner fields are checked, from index 1 to size-2, so a barrier on the target
			// itself does not force a detour; a path of two or fewer fields skips the loop.
			for (int i = 1; i < pathSize-1; ++i) {
				SingleField sf = shortestPath.get(i);
				if (gameState.isBarrierOnField(sf.getId())) {
					PlayingField playField = gameState.getPlayingField();
					SingleField source = playField.getField(sourceId);
					SingleField target = playField.getField(targetId);
					// Searches again with the barrier-filtering neighbour method; a null result,
					// meaning no route, becomes an empty list.
					ShortestPath<SingleField> path = ShortestPathFinder.find(new CtbShortestPathMethods(playField, source, target, 0, gameState));
					return path == null ? Collections.<SingleField> emptyList() : Collections.unmodifiableList(path.getPath());
				}
			}
			return shortestPath;
		} else
			return CtbShortestPath.getPath(sourceId, targetId);
	}

	/**
	 * The move is blocked when the route length in steps differs from numFields. A route of 4
	 * fields is 3 steps, so with numFields 3 the result is false. A detour of 6 fields is 5 steps,
	 * which gives true. An empty route gives -1, which never equals a dice value.
	 */
	public static boolean isBarrierBetweenFields(String sourceId, String targetId, int numFields, CtbState gameState) {
		List<SingleField> fields = getPathBetweenFields(sourceId, targetId, gameState, false);
		int size = fields.size()-1; //start field does not count
		return size != numFields;
	}

	/**
	 * Counts only inner fields, so barriers on the first and last field are ignored; a path with
	 * fewer than three fields gives 0.
	 */
	public static int countBarriersBetweenFields(List<SingleField> path, CtbState gameState) {
		int count = 0;
		int pathSize = path.size();
		for (int i = 1; i < pathSize -1; ++i) {
			if (gameState.isBarrierOnField(path.get(i).getId()))
				count++;
		}

		return count;
	}

	public static int countCapsBetweenFields(List<SingleField> path, CtbState gameState) {
		int count = 0;
		int pathSize = path.size();
		for (int i = 1; i < pathSize -1; ++i) {
			if (gameState.getCapColorOnField(path.get(i).getId()) != null)
				count++;
		}

		return count;
	}

	/**
	 * Builds a barrier move from the first field that holds a barrier to target, then asks the
	 * rules about it. The barrier check in CtbRules looks only at the target, so any source works
	 * here.
	 */
	public static boolean isAllowedToPutBarrierOnField(SingleField target, CtbState gameState) {
		GameRules rules = GameManager.getInstance().getGameRules();

		//source is irrelevant for barrier move validation
		String dummySource = HGBaseTools.getFirstOrNull(gameState.getFieldsWithBarriers());
		CtbBarrierMove dummyMove =
				createBarrierMove(gameState.getPlayingField().getField(dummySource), target);

		return rules.isValidMove(dummyMove, gameState);
	}

	public static boolean isValidDiceValue(int value) {
		return value >= MIN_DICE_VALUE && value <= MAX_DICE_VALUE;
	}

	/**
	 * Throws a value from 1 to 6. With a player given, the move is flagged impossible when no cap
	 * of that player's colour can validly reach any field with that value. A null player skips the
	 * check and the flag stays false.
	 */
	public static CtbDiceMove createDiceMove(GamePlayer player, CtbState gameState) {
		int diceValue = DiceUtil.throwDice(MIN_DICE_VALUE, MAX_DICE_VALUE);
		boolean impossibleToMove = false;
		
		if (player != null) {
			PlayingField field = gameState.getPlayingField();					
			CtbCapColor capColor = getCapColorForPlayer(player, GameEngine.getInstance());			
			if (getReachableFieldsForPlayer(field, capColor, diceValue, gameState).size() == 0)
				impossibleToMove = true;
		}
		
		return new CtbDiceMove(diceValue, impossibleToMove);
	}

	/**
	 * Records the barrier and cap occupancy of the target as it is when the move is built, not
	 * when it is later performed.
	 */
	public static CtbCapMove createCapMove(SingleField source, SingleField target, int diceValue, CtbState gameState) {
		boolean barrierOnTarget = gameState.isBarrierOnField(target.getId());
		boolean targetOccupied = gameState.getCapColorOnField(target.getId()) != null;
		return new CtbCapMove(source.getId(), target.getId(), diceValue, barrierOnTarget, targetOccupied);
	}

	public static CtbBarrierMove createBarrierMove(SingleField source, SingleField target) {
		return new CtbBarrierMove(source.getId(), target.getId());
	}

	/**
	 * Path search neighbours that leave out every field holding a barrier, except the search
	 * target. A route may therefore end on a barrier but never pass through one. The kept
	 * neighbours are shuffled, so they come back in a different order on each call.
	 */
	private static class CtbShortestPathMethods extends PlayingFieldShortestPathMethods {

		private final CtbState gameState;

		public CtbShortestPathMethods(PlayingField field, SingleField start, SingleField target, int maxDepth, CtbState gameState) {
			super(field, start, target, maxDepth);
			this.gameState = gameState;
		}

		@Override
		public SingleField[] getNeighbours(SingleField field) {
			SingleField[] neighbourArray = super.getNeighbours(field);
			List<SingleField> neighbours = new ArrayList<SingleField>(Arrays.asList(neighbourArray));
			// Loops over the original array and removes from the copy, so the list being changed
			// is never the one being iterated.
			for (int i = 0; i < neighbourArray.length; ++i) {
				SingleField sf = neighbourArray[i];
				if (gameState.isBarrierOnField(sf.getId()) && !getTargetField().equals(sf))
					neighbours.remove(sf);
			}
			Collections.shuffle(neighbours);
			return neighbours.toArray(new SingleField[neighbours.size()]);
		}
	}
}
