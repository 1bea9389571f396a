/*
 * Base action whose perform() does nothing; subclasses override it to act.
 */
package com.elladex.soft.record.listener2;

public class MenuAction {
	public void perform() {

	}
}
