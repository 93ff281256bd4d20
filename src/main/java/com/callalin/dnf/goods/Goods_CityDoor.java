package com.callalin.dnf.goods;

import com.callalin.dnf.city.City;
import com.callalin.dnf.role.Role;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Door in a town. Subclasses schedule tickSelector in their constructor and call
 * currentCity.replaceScene(cityId) once the role walks into them.
 */
public abstract class Goods_CityDoor extends Goods {
	protected TargetSelector tickSelector = new TargetSelector(this, "tick(float)", new Object[] { 0f });
	protected Role role;
	protected City currentCity;
	protected int cityId;
	protected boolean isReplacing;

	@Override
	public void clear() {
		if (tickSelector != null) {
			gameLayer.unschedule(tickSelector);
			tickSelector = null;
		}
		role = null;
		currentCity = null;
		super.clear();
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setCurrentCity(City currentCity) {
		this.currentCity = currentCity;
	}
}
