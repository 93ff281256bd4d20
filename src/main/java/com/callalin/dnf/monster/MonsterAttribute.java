/*
 * Declares protected hp, atk, armor and ex fields, each starting at zero.
 */
package com.callalin.dnf.monster;

/**
 * 怪物属性基类
 */
public class MonsterAttribute {
	protected int hp;
	protected int atk;
	protected int armor;
	protected int ex;

	public MonsterAttribute() {
	}
}
