/*
 * Seeds bag positions with two pets and a dress, loads the character and equips them through the
 * bag's slot and add buttons. The role's look is identified by reflecting on the sprite texture's
 * resource id. The test checks the summoned pet's type, parent and movement, and adds the pet's
 * and dress's attack to the starting attack. After a reload it confirms that the worn pet, look
 * and attack are rebuilt from storage. It then takes the dress off through its wear dialog.
 */
package com.callalin.dnf;

import static org.junit.Assert.*;

import com.callalin.dnf.db.DBequipments;
import com.callalin.dnf.db.DBperson;
import com.callalin.dnf.item.goods.EquipmentsFactory;
import com.callalin.dnf.item.goods.dress.Dress;
import com.callalin.dnf.item.goods.pet.Pet;
import com.callalin.dnf.pet.Pet_HongseXiongMao;
import com.callalin.dnf.pet.Pet_LanseXiongMao;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

import org.junit.Test;

/** J20: an equipped pet is summoned and follows the role; a dress changes the role's look; both come back on load. */
public class J20PetDressTest extends ItemJobs {
	/**
	 * Reads the private texture resource id of the role sprite, which differs while a dress is
	 * worn.
	 */
	private static int look(GameLayer g) {
		return field(field(g.role.getMwSprite(), "sizeTexture"), "resId");
	}

	/**
	 * Selects a bag position, then equips it.
	 */
	private void equip(Node bag, int slot) {
		tap(((Button[]) field(bag, "null_button"))[slot]);
		tap(field(bag, "add_button1"));
	}

	@Test
	public void petFollowsAndDressChangesTheRoleAndBothAreSaved() {
		save(0, 10, 0);
		int[] items = new int[106];
		items[0] = 93;
		items[1] = 91;
		items[2] = 94;
		new DBequipments().setEquipments(items, 0);
		GameLayer g = choose(0);
		float attack = g.role.getAttack();
		assertNull(g.role.getCurrentPet());
		assertEquals(R.drawable.role1_1_1, look(g));
		Node bag = bag(g);
		equip(bag, 0);
		assertTrue(g.role.getCurrentPet() instanceof Pet_HongseXiongMao);
		assertEquals(93, new DBperson().getPersonWear(0)[5]);
		// Equipping the second pet replaces the first, which goes back to bag position 2 where the
		// new pet was.
		equip(bag, 2);
		com.callalin.dnf.pet.Pet pet = g.role.getCurrentPet();
		assertTrue(pet instanceof Pet_LanseXiongMao);
		// The pet's sprite is added to the same game layer as the role.
		assertSame(g.getGameLayer(), pet.getMwSprite().getParent());
		assertEquals("one pet at a time", 93, g.getEquipment()[2]);
		equip(bag, 1);
		assertEquals(91, g.getWear()[4]);
		assertEquals(R.drawable.role1_3_1, look(g));
		Pet p = (Pet) EquipmentsFactory.getFactory().getEquipments(94);
		Dress d = (Dress) EquipmentsFactory.getFactory().getEquipments(91);
		assertEquals(attack + p.getAttack() + d.getAttack(), g.role.getAttack(), 0);
		tap(button(bag, "close"));

		// Moving the role to DP(10) leaves the pet far away; after 1000 frames the gap must have
		// shrunk by more than DP(100).
		g.role.setPosition(g.role.DP(10), g.role.getPositionY()); // the pet stands DP(120) to its right
		float far = Math.abs(g.role.getPositionX() - pet.getPositionX());
		frames(1000);
		assertTrue("the pet follows", Math.abs(g.role.getPositionX() - pet.getPositionX()) < far - g.role.DP(100));

		// reload builds the layer again from the tables, so every check after this reads stored
		// state.
		g = reload(0);
		assertTrue(g.role.getCurrentPet() instanceof Pet_LanseXiongMao);
		assertEquals(R.drawable.role1_3_1, look(g));
		assertEquals(attack + p.getAttack() + d.getAttack(), g.role.getAttack(), 0);
		bag = bag(g);
		// Wear slot 4 holds the dress; answering 0 takes it off, which restores the default look
		// and removes the dress's attack, and clears the saved slot.
		tap(button(bag, "showEquip_dialog", 4));
		answer(0);
		assertEquals(R.drawable.role1_1_1, look(g));
		assertEquals(attack + p.getAttack(), g.role.getAttack(), 0);
		assertEquals(0, new DBperson().getPersonWear(0)[4]);
	}
}
