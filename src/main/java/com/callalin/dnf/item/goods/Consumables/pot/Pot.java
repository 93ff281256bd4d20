/*
 * Base for pot items: cooldown, magic and life always read 0, their setters store nothing, and
 * subclasses supply the show text.
 */
package com.callalin.dnf.item.goods.Consumables.pot;

import com.callalin.dnf.item.goods.Consumables.Consumables;

public abstract class Pot extends Consumables {

	@Override
	public int getCd() {
		return 0;
	}

	@Override
	public void setCd(int cd) {

	}

	@Override
	public int getMagic() {
		return 0;
	}

	@Override
	public void setMagic(int magic) {

	}

	@Override
	public int getLife() {
		return 0;
	}

	@Override
	public void setLife(int life) {

	}

	public abstract String getShow();

	public abstract void setShow(String show);

}
