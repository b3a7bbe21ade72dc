/*
 * Distinguishes single choice from multiple choice selection.
 */
package com.torrania.kws.domain.datatype;

public enum SelectionType {
    Single,
    Multiple
}
