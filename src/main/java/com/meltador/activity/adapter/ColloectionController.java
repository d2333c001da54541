/*
 * Receives row deletions by id and position, and coupon redemptions with their entered code.
 */
package com.meltador.activity.adapter;

public interface ColloectionController {
	void remove(String id, int position);

	void use(int position, String passwd);

}
