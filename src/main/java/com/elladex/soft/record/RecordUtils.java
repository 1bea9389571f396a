/*
 * Declares an empty final class with no declared members.
 */
package com.elladex.soft.record;

public final class RecordUtils
{
}
