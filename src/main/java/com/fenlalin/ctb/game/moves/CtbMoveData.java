/*
 * Converts moves to and from two formats: attributes of a "move" XML element in a move history,
 * and slash-separated strings for network transfer. Saving creates an empty holder (an element or
 * a string builder) and passes it, wrapped in a transformer, to
 * CtbMovePerformer.performCurrentMove, which calls the matching on...Move method so the
 * transformer fills the holder. Loading reads a type tag first and hands off to a loader for that
 * move kind. Unknown tags and network strings with the wrong number of parts yield null. For each
 * move kind, the fields a writer emits must match what the loader reads back.
 */
package com.fenlalin.ctb.game.moves;

import at.hagru.hgbase.lib.HGBaseStringBuilder;
import at.hagru.hgbase.lib.HGBaseTools;
import at.hagru.hgbase.lib.xml.HGBaseXMLTools;

import com.fenlalin.ctb.game.CtbGameUtil;
import com.fenlalin.ctb.game.CtbState;
import com.fenlalin.game.MoveInformation;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds only static helpers; the private constructor prevents instances.
 */
public final class CtbMoveData {

    private CtbMoveData() {
    }

    /**
     * Appends a new "move" child to moveHistory and fills its attributes from the move. gameState
     * is handed on to the listener, but neither transformer reads it. A move of another class
     * leaves the element without attributes, because performCurrentMove only logs a warning for
     * it.
     */
    public static Element saveMove(Document doc, Element moveHistory, MoveInformation move, CtbState gameState) {
        Element node = HGBaseXMLTools.createElement(doc, moveHistory, "move");
        CtbMovePerformer.performCurrentMove(move, gameState, new CtbMoveXmlTransformer(node));
        return node;
    }

    /**
     * Any other node, such as a DOM text node named "#text" between elements, yields null.
     */
    public static MoveInformation loadMove(Node node) {
        if ("move".equals(node.getNodeName())) {
            return new CtbMoveXmlTransformer(node).loadMove();
        }
        return null;
    }

    /**
     * The "/" given to the builder must stay equal to the separator that the network loadMove
     * splits on.
     */
    public static String toNetworkMove(MoveInformation move, CtbState gameState) {
        HGBaseStringBuilder strBuilder = new HGBaseStringBuilder("/");
        CtbMovePerformer.performCurrentMove(move, gameState, new CtbMoveNetworkTransformer(strBuilder));
        return strBuilder.toString();
    }

    /**
     * Returns null for an unknown type tag or a wrong number of parts.
     */
    public static MoveInformation fromNetworkMove(String networkMove) {
        return new CtbMoveNetworkTransformer(networkMove).loadMove();
    }

    /**
     * Reads or writes one move node. moveElement is set only when the node is an Element, so the
     * on...Move writers need an Element node, while loadMove works on any Node.
     */
    private static class CtbMoveXmlTransformer implements CtbMoveListener {

        /**
         * MOVE_TYPE_* values go into the type attribute and XML_* are attribute names; "barrier"
         * is both a type value and an attribute name, which do not clash because one is a value
         * and the other a key.
         */
        private static final String MOVE_TYPE_DICE = "dice";
        private static final String MOVE_TYPE_CAP = "cap";
        private static final String MOVE_TYPE_BARRIER = "barrier";
        private static final String XML_BARRIER_ON_FIELD = "barrier";
        private static final String XML_DICE_VALUE = "value";
        private static final String XML_IMPOSSIBLE_TO_MOVE = "impossible";
        private static final String XML_MOVE_TYPE = "type";
        private static final String XML_OPPONENT_ON_FIELD = "opponent";
        private static final String XML_SOURCE_FIELD = "source";
        private static final String XML_TARGET_FIELD = "target";
        private Node moveNode;
        private Element moveElement;

        public CtbMoveXmlTransformer(Node moveNode) {
            this.moveNode = moveNode;
            if (moveNode instanceof Element) {
                this.moveElement = (Element) moveNode;
            }
        }

        /**
         * A String switch compares with equals, so type tags are case-sensitive; any tag other
         * than the three constants returns null.
         */
        public MoveInformation loadMove() {
            String type = HGBaseXMLTools.getAttributeValue(this.moveNode, XML_MOVE_TYPE);

            switch (type) {
                case MOVE_TYPE_DICE:
                    return this.loadDiceMove();
                case MOVE_TYPE_BARRIER:
                    return this.loadBarrierMove();
                case MOVE_TYPE_CAP:
                    return this.loadCapMove();
                default:
                    return null;
            }
        }

        @Override
        public void onDiceMove(CtbDiceMove move, CtbState gameState) {
            // Booleans and numbers are stored as the text String.valueOf gives, e.g. "4" and
            // "false".
            this.moveElement.setAttribute(XML_MOVE_TYPE, MOVE_TYPE_DICE);
            this.moveElement.setAttribute(XML_DICE_VALUE, String.valueOf(move.getValue()));
            this.moveElement.setAttribute(XML_IMPOSSIBLE_TO_MOVE, String.valueOf(move.isImpossibleToMove()));
        }

        /**
         * toBoolean and toInt are applied to attributes that onDiceMove wrote.
         */
        private CtbDiceMove loadDiceMove() {
            int value = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(this.moveNode, XML_DICE_VALUE));
            boolean impossibleToMove = HGBaseTools.toBoolean(HGBaseXMLTools.getAttributeValue(this.moveNode, XML_IMPOSSIBLE_TO_MOVE));

            // An out-of-range value rejects the whole move with null; the impossible flag is taken
            // as read.
            if (CtbGameUtil.isValidDiceValue(value)) {
                return new CtbDiceMove(value, impossibleToMove);
            }

            return null;
        }

        @Override
        public void onCapMove(CtbCapMove move, CtbState gameState) {
            this.moveElement.setAttribute(XML_MOVE_TYPE, MOVE_TYPE_CAP);
            this.moveElement.setAttribute(XML_SOURCE_FIELD, move.getSourceFieldId());
            this.moveElement.setAttribute(XML_TARGET_FIELD, move.getTargetFieldId());
            this.moveElement.setAttribute(XML_DICE_VALUE, String.valueOf(move.getDiceValue()));
            this.moveElement.setAttribute(XML_BARRIER_ON_FIELD, String.valueOf(move.isBarrierOnTarget()));
            this.moveElement.setAttribute(XML_OPPONENT_ON_FIELD, String.valueOf(move.isOpponentOnTarget()));
        }

        /**
         * All five values go to the constructor as read, without the dice-value check loadDiceMove
         * applies.
         */
        private CtbCapMove loadCapMove() {
            String sourceFieldId = HGBaseXMLTools.getAttributeValue(this.moveNode, XML_SOURCE_FIELD);
            String targetFieldId = HGBaseXMLTools.getAttributeValue(this.moveNode, XML_TARGET_FIELD);
            int diceValue = HGBaseTools.toInt(HGBaseXMLTools.getAttributeValue(this.moveNode, XML_DICE_VALUE));
            boolean barrierOnField = HGBaseTools.toBoolean(HGBaseXMLTools.getAttributeValue(this.moveNode, XML_BARRIER_ON_FIELD));
            boolean opponentOnField = HGBaseTools.toBoolean(HGBaseXMLTools.getAttributeValue(this.moveNode, XML_OPPONENT_ON_FIELD));
            return new CtbCapMove(sourceFieldId, targetFieldId, diceValue, barrierOnField, opponentOnField);
        }

        @Override
        public void onBarrierMove(CtbBarrierMove move, CtbState gameState) {
            // Only the type and the two field ids are stored, matching the two values
            // loadBarrierMove reads back.
            this.moveElement.setAttribute(XML_MOVE_TYPE, MOVE_TYPE_BARRIER);
            this.moveElement.setAttribute(XML_SOURCE_FIELD, move.getSourceFieldId());
            this.moveElement.setAttribute(XML_TARGET_FIELD, move.getTargetFieldId());
        }

        private CtbBarrierMove loadBarrierMove() {
            String sourceFieldId = HGBaseXMLTools.getAttributeValue(this.moveNode, XML_SOURCE_FIELD);
            String targetFieldId = HGBaseXMLTools.getAttributeValue(this.moveNode, XML_TARGET_FIELD);
            return new CtbBarrierMove(sourceFieldId, targetFieldId);
        }
    }

    /**
     * Each instance serves one direction: the builder constructor feeds the on...Move writers and
     * the string constructor feeds loadMove.
     */
    private static class CtbMoveNetworkTransformer implements CtbMoveListener {

        /**
         * The one-letter tag is always the first slash-separated part.
         */
        private static final String MOVE_TYPE_DICE = "D";
        private static final String MOVE_TYPE_CAP = "C";
        private static final String MOVE_TYPE_BARRIER = "B";

        private HGBaseStringBuilder strBuilder;
        private String networkStr;

        public CtbMoveNetworkTransformer(HGBaseStringBuilder strBuilder) {
            this.strBuilder = strBuilder;
        }

        public CtbMoveNetworkTransformer(String networkStr) {
            this.networkStr = networkStr;
        }

        /**
         * Splits on "/" and picks the loader by the first part; e.g. "D/4/false" splits into
         * ["D","4","false"] and goes to loadDiceMove. String.split drops trailing empty parts, so
         * an empty last field shortens the array and fails the loader's length check. An empty
         * string gives [""] and returns null.
         */
        public MoveInformation loadMove() {
            MoveInformation result = null;
            String[] data = networkStr.split("/");

            switch (data[0]) {
                case MOVE_TYPE_DICE:
                    result = this.loadDiceMove(data);
                    break;
                case MOVE_TYPE_CAP:
                    result = this.loadCapMove(data);
                    break;
                case MOVE_TYPE_BARRIER:
                    result = this.loadBarrierMove(data);
                    break;
                default:
                    break;
            }

            return result;
        }

        @Override
        public void onDiceMove(final CtbDiceMove move, final CtbState gameState) {
            // Tag, value and flag make three parts, the count loadDiceMove requires.
            this.strBuilder.append(MOVE_TYPE_DICE);
            this.strBuilder.append(String.valueOf(move.getValue()));
            this.strBuilder.append(String.valueOf(move.isImpossibleToMove()));
        }

        private CtbDiceMove loadDiceMove(final String[] data) {
            CtbDiceMove move = null;

            // Any other part count, or an invalid dice value, yields null.
            if (data.length == 3) {
                int value = HGBaseTools.toInt(data[1]);
                boolean impossibleToMove = HGBaseTools.toBoolean(data[2]);

                if (CtbGameUtil.isValidDiceValue(value)) {
                    move = new CtbDiceMove(value, impossibleToMove);
                }
            }

            return move;
        }

        @Override
        public void onCapMove(final CtbCapMove move, final CtbState gameState) {
            // Six parts in the order tag, source, target, dice value, barrier flag, opponent flag;
            // loadCapMove reads them back from indices 1 to 5. A field id that contains "/" shifts
            // the parts and fails the length check.
            this.strBuilder.append(MOVE_TYPE_CAP);
            this.strBuilder.append(move.getSourceFieldId());
            this.strBuilder.append(move.getTargetFieldId());
            this.strBuilder.append(String.valueOf(move.getDiceValue()));
            this.strBuilder.append(String.valueOf(move.isBarrierOnTarget()));
            this.strBuilder.append(String.valueOf(move.isOpponentOnTarget()));
        }

        private CtbCapMove loadCapMove(final String[] data) {
            // The dice value is not range-checked here, unlike in loadDiceMove.
            return (data.length == 6) ? new CtbCapMove(data[1], data[2],
                    HGBaseTools.toInt(data[3]), HGBaseTools.toBoolean(data[4]),
                    HGBaseTools.toBoolean(data[5])) : null;
        }

        @Override
        public void onBarrierMove(final CtbBarrierMove move, final CtbState gameState) {
            // Three parts: tag, source id, target id.
            this.strBuilder.append(MOVE_TYPE_BARRIER);
            this.strBuilder.append(move.getSourceFieldId());
            this.strBuilder.append(move.getTargetFieldId());
        }

        private CtbBarrierMove loadBarrierMove(final String[] data) {
            return (data.length == 3) ? new CtbBarrierMove(data[1], data[2]) : null;
        }
    }
}
