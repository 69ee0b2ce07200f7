package com.fenlalin.lib;

import com.fenlalin.game.MoveInformation;

/**
 * Moves something from a source field to a target field, both given by their ids.
 */
public class FieldMove implements MoveInformation {

    private final String sourceFieldId;
    private final String targetFieldId;

    public FieldMove(String sourceFieldId, String targetFieldId) {
        this.sourceFieldId = sourceFieldId;
        this.targetFieldId = targetFieldId;
    }

    public String getSourceFieldId() {
        return sourceFieldId;
    }

    public String getTargetFieldId() {
        return targetFieldId;
    }
}
