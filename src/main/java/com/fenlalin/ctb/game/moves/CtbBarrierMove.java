/*
 * Field move holding only source and target field ids; createNextMove follows it with a dice move.
 */
package com.fenlalin.ctb.game.moves;

import com.fenlalin.lib.FieldMove;

public class CtbBarrierMove extends FieldMove {

    public CtbBarrierMove(String sourceFieldId, String targetFieldId) {
        super(sourceFieldId, targetFieldId);
    }
}
