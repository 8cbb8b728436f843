/*
 * Declares an empty public class in this package; it has no fields or methods.
 */
package com.zaltavik.analysis.utils.sp;

public class ALYSQLConstants {
}
