/*
 * Maps a numeric equipment id to a new instance of the matching concrete Equipment class, for ids
 * 1 to 104 in contiguous blocks: weapons from the man.weapons and girl.weapons packages, then
 * clothes, trousers, shoes, dress and pet classes. The factory is one lazily created instance
 * reached through getFactory and holds no other state, so createEquipment and getEquipments can be
 * called in any order. Every call builds a new object; nothing is cached or handed out twice.
 */
package com.callalin.dnf.item.goods;

import com.callalin.dnf.item.goods.clothes.Blue_clothes_first;
import com.callalin.dnf.item.goods.clothes.Blue_clothes_five;
import com.callalin.dnf.item.goods.clothes.Blue_clothes_four;
import com.callalin.dnf.item.goods.clothes.Blue_clothes_second;
import com.callalin.dnf.item.goods.clothes.Blue_clothes_six;
import com.callalin.dnf.item.goods.clothes.Blue_clothes_third;
import com.callalin.dnf.item.goods.clothes.Purple_clothes_first;
import com.callalin.dnf.item.goods.clothes.Purple_clothes_five;
import com.callalin.dnf.item.goods.clothes.Purple_clothes_four;
import com.callalin.dnf.item.goods.clothes.Purple_clothes_second;
import com.callalin.dnf.item.goods.clothes.Purple_clothes_third;
import com.callalin.dnf.item.goods.clothes.White_clothes_first;
import com.callalin.dnf.item.goods.clothes.White_clothes_five;
import com.callalin.dnf.item.goods.clothes.White_clothes_four;
import com.callalin.dnf.item.goods.clothes.White_clothes_second;
import com.callalin.dnf.item.goods.clothes.White_clothes_seven;
import com.callalin.dnf.item.goods.clothes.White_clothes_six;
import com.callalin.dnf.item.goods.clothes.White_clothes_third;
import com.callalin.dnf.item.goods.dress.Dress_first;
import com.callalin.dnf.item.goods.dress.Dress_second;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Blue_first_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Blue_five_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Blue_four_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Blue_second_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Blue_six_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Blue_third_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Purple_first_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Purple_five_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Purple_four_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Purple_second_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.Purple_third_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.White_first_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.White_five_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.White_four_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.White_second_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.White_seven_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.White_six_g;
import com.callalin.dnf.item.goods.equipment.girl.weapons.White_third_g;
import com.callalin.dnf.item.goods.equipment.man.weapons.Blue_first;
import com.callalin.dnf.item.goods.equipment.man.weapons.Blue_five;
import com.callalin.dnf.item.goods.equipment.man.weapons.Blue_four;
import com.callalin.dnf.item.goods.equipment.man.weapons.Blue_second;
import com.callalin.dnf.item.goods.equipment.man.weapons.Blue_six;
import com.callalin.dnf.item.goods.equipment.man.weapons.Blue_third;
import com.callalin.dnf.item.goods.equipment.man.weapons.Purple_first;
import com.callalin.dnf.item.goods.equipment.man.weapons.Purple_five;
import com.callalin.dnf.item.goods.equipment.man.weapons.Purple_four;
import com.callalin.dnf.item.goods.equipment.man.weapons.Purple_second;
import com.callalin.dnf.item.goods.equipment.man.weapons.Purple_third;
import com.callalin.dnf.item.goods.equipment.man.weapons.White_first;
import com.callalin.dnf.item.goods.equipment.man.weapons.White_five;
import com.callalin.dnf.item.goods.equipment.man.weapons.White_four;
import com.callalin.dnf.item.goods.equipment.man.weapons.White_second;
import com.callalin.dnf.item.goods.equipment.man.weapons.White_seven;
import com.callalin.dnf.item.goods.equipment.man.weapons.White_six;
import com.callalin.dnf.item.goods.equipment.man.weapons.White_third;
import com.callalin.dnf.item.goods.pet.Pet_eight;
import com.callalin.dnf.item.goods.pet.Pet_eleven;
import com.callalin.dnf.item.goods.pet.Pet_first;
import com.callalin.dnf.item.goods.pet.Pet_five;
import com.callalin.dnf.item.goods.pet.Pet_four;
import com.callalin.dnf.item.goods.pet.Pet_nine;
import com.callalin.dnf.item.goods.pet.Pet_second;
import com.callalin.dnf.item.goods.pet.Pet_seven;
import com.callalin.dnf.item.goods.pet.Pet_six;
import com.callalin.dnf.item.goods.pet.Pet_ten;
import com.callalin.dnf.item.goods.pet.Pet_third;
import com.callalin.dnf.item.goods.pet.Pet_twelve;
import com.callalin.dnf.item.goods.shoes.Blue_shoe_first;
import com.callalin.dnf.item.goods.shoes.Blue_shoe_five;
import com.callalin.dnf.item.goods.shoes.Blue_shoe_four;
import com.callalin.dnf.item.goods.shoes.Blue_shoe_second;
import com.callalin.dnf.item.goods.shoes.Blue_shoe_six;
import com.callalin.dnf.item.goods.shoes.Blue_shoe_third;
import com.callalin.dnf.item.goods.shoes.Purple_shoe_first;
import com.callalin.dnf.item.goods.shoes.Purple_shoe_five;
import com.callalin.dnf.item.goods.shoes.Purple_shoe_four;
import com.callalin.dnf.item.goods.shoes.Purple_shoe_second;
import com.callalin.dnf.item.goods.shoes.Purple_shoe_thrid;
import com.callalin.dnf.item.goods.shoes.White_shoe_first;
import com.callalin.dnf.item.goods.shoes.White_shoe_five;
import com.callalin.dnf.item.goods.shoes.White_shoe_four;
import com.callalin.dnf.item.goods.shoes.White_shoe_second;
import com.callalin.dnf.item.goods.shoes.White_shoe_seven;
import com.callalin.dnf.item.goods.shoes.White_shoe_six;
import com.callalin.dnf.item.goods.shoes.White_shoe_third;
import com.callalin.dnf.item.goods.trousers.Blue_trouser_first;
import com.callalin.dnf.item.goods.trousers.Blue_trouser_five;
import com.callalin.dnf.item.goods.trousers.Blue_trouser_four;
import com.callalin.dnf.item.goods.trousers.Blue_trouser_second;
import com.callalin.dnf.item.goods.trousers.Blue_trouser_six;
import com.callalin.dnf.item.goods.trousers.Blue_trouser_third;
import com.callalin.dnf.item.goods.trousers.Purple_trouser_first;
import com.callalin.dnf.item.goods.trousers.Purple_trouser_five;
import com.callalin.dnf.item.goods.trousers.Purple_trouser_four;
import com.callalin.dnf.item.goods.trousers.Purple_trouser_second;
import com.callalin.dnf.item.goods.trousers.Purple_trouser_third;
import com.callalin.dnf.item.goods.trousers.White_trouser_first;
import com.callalin.dnf.item.goods.trousers.White_trouser_five;
import com.callalin.dnf.item.goods.trousers.White_trouser_four;
import com.callalin.dnf.item.goods.trousers.White_trouser_second;
import com.callalin.dnf.item.goods.trousers.White_trouser_seven;
import com.callalin.dnf.item.goods.trousers.White_trouser_six;
import com.callalin.dnf.item.goods.trousers.White_trouser_third;

public class EquipmentsFactory {

	/**
	 * Set on the first getFactory call and reused afterwards; the implicit public constructor
	 * still lets other code create separate instances.
	 */
	private static EquipmentsFactory factory = null;	
	/**
	 * Returns the shared factory, creating it only when the field is still null.
	 */
	public static EquipmentsFactory getFactory(){
		if (factory == null) {
			factory = new EquipmentsFactory();
		}
		return factory;
	}
	
	
	
	/**
	 * Default item made without any lookup: a new White_first, the same class getEquipments builds
	 * for id 1.
	 */
	public Equipment createEquipment(){
		return new White_first();
	}
	
	
	
	
	/**
	 * Returns a new instance for ids 1 to 104 and null for anything else, including 0 and
	 * negatives, so callers must check for null before use. The first five blocks are 18 ids wide
	 * (7 white, 6 blue, 5 purple), followed by 2 dress ids and 12 pet ids. For example, 45 is 44
	 * plus 1, the second blue entry of the clothes block, which gives Blue_clothes_second.
	 */
	public Equipment getEquipments(int id){
		// Left unassigned here; every case and the default assign it, which Java's
		// definite-assignment rule needs before the return.
		Equipment equipment;
		// Each case assigns and then breaks; a case without its break would fall through and
		// replace the assignment with the next item.
		switch (id) {
//----------------------------------------武器--------------------------------		
		case 1: 
			// Ids 1-7: the seven white man.weapons classes, White_first through White_seven in
			// order.
			equipment = new White_first();
			break;
		case 2: 
			equipment = new White_second();
			break;
		case 3: 
			equipment = new White_third();
			break;
		case 4: 
			equipment = new White_four();
			break;
		case 5: 
			equipment = new White_five();
			break;
		case 6: 
			equipment = new White_six();
			break;
		case 7: 
			equipment = new White_seven();
			break;
		case 8: 
			// Ids 8-13: six blue man.weapons classes, so 8 is Blue_first and 13 is Blue_six.
			equipment = new Blue_first();
			break;
		case 9: 
			equipment = new Blue_second();
			break;
		case 10: 
			equipment = new Blue_third();
			break;
		case 11: 
			equipment = new Blue_four();
			break;
		case 12: 
			equipment = new Blue_five();
			break;
		case 13: 
			equipment = new Blue_six();
			break;
		case 14: 
			// Ids 14-18: five purple man.weapons classes; 7 white plus 6 blue plus 5 purple ends
			// this block at 18.
			equipment = new Purple_first();
			break;
		case 15: 
			equipment = new Purple_second();
			break;
		case 16: 
			equipment = new Purple_third();
			break;
		case 17: 
			equipment = new Purple_four();
			break;
		case 18: 
			equipment = new Purple_five();
			break;
		case 19: 
			// Ids 19-36 repeat the 7/6/5 layout with the _g classes from girl.weapons, so the _g
			// item is the man id plus 18, e.g. 1 to 19 and 14 to 32.
			equipment = new White_first_g();
			break;
		case 20: 
			equipment = new White_second_g();
			break;
		case 21: 
			equipment = new White_third_g();
			break;
		case 22: 
			equipment = new White_four_g();
			break;
		case 23: 
			equipment = new White_five_g();
			break;
		case 24: 
			equipment = new White_six_g();
			break;
		case 25: 
			equipment = new White_seven_g();
			break;
		case 26: 
			// Ids 26-31: the blue _g weapons, 26 being Blue_first_g.
			equipment = new Blue_first_g();
			break;
		case 27: 
			equipment = new Blue_second_g();
			break;
		case 28: 
			equipment = new Blue_third_g();
			break;
		case 29: 
			equipment = new Blue_four_g();
			break;
		case 30: 
			equipment = new Blue_five_g();
			break;
		case 31: 
			equipment = new Blue_six_g();
			break;
		case 32: 
			// Ids 32-36: the purple _g weapons, closing the weapon range.
			equipment = new Purple_first_g();
			break;
		case 33: 
			equipment = new Purple_second_g();
			break;
		case 34: 
			equipment = new Purple_third_g();
			break;
		case 35: 
			equipment = new Purple_four_g();
			break;
		case 36: 
			equipment = new Purple_five_g();
			break;
//----------------------------------------衣服--------------------------------			
		case 37: 
			// Ids 37-54 are clothes in the same layout: white 37-43, blue 44-49, purple 50-54.
			equipment = new White_clothes_first();
			break;			
		case 38: 
			equipment = new White_clothes_second();
			break;			
		case 39: 
			equipment = new White_clothes_third();
			break;			
		case 40: 
			equipment = new White_clothes_four();
			break;			
		case 41: 
			equipment = new White_clothes_five();
			break;			
		case 42: 
			equipment = new White_clothes_six();
			break;			
		case 43: 
			equipment = new White_clothes_seven();
			break;			
		case 44: 
			// Ids 44-49: the nth blue clothes class is 43 plus n, e.g. 46 is Blue_clothes_third.
			equipment = new Blue_clothes_first();
			break;			
		case 45: 
			equipment = new Blue_clothes_second();
			break;			
		case 46: 
			equipment = new Blue_clothes_third();
			break;			
		case 47: 
			equipment = new Blue_clothes_four();
			break;			
		case 48: 
			equipment = new Blue_clothes_five();
			break;			
		case 49: 
			equipment = new Blue_clothes_six();
			break;			
		case 50: 
			// Ids 50-54: purple clothes, ending with Purple_clothes_five.
			equipment = new Purple_clothes_first();
			break;			
		case 51: 
			equipment = new Purple_clothes_second();
			break;			
		case 52: 
			equipment = new Purple_clothes_third();
			break;			
		case 53: 
			equipment = new Purple_clothes_four();
			break;			
		case 54: 
			equipment = new Purple_clothes_five();
			break;
			
//----------------------------------------裤子--------------------------------	
			
		case 55: 
			// Ids 55-72 are trousers: white 55-61, blue 62-67, purple 68-72; each is the matching
			// clothes id plus 18, e.g. 37 White_clothes_first and 55 White_trouser_first.
			equipment = new White_trouser_first();
			break;			
		case 56: 
			equipment = new White_trouser_second();
			break;			
		case 57: 
			equipment = new White_trouser_third();
			break;			
		case 58: 
			equipment = new White_trouser_four();
			break;			
		case 59: 
			equipment = new White_trouser_five();
			break;			
		case 60: 
			equipment = new White_trouser_six();
			break;			
		case 61: 
			equipment = new White_trouser_seven();
			break;			
		case 62: 
			// Ids 62-67: blue trousers, Blue_trouser_first through Blue_trouser_six.
			equipment = new Blue_trouser_first();
			break;			
		case 63: 
			equipment = new Blue_trouser_second();
			break;			
		case 64: 
			equipment = new Blue_trouser_third();
			break;			
		case 65: 
			equipment = new Blue_trouser_four();
			break;			
		case 66: 
			equipment = new Blue_trouser_five();
			break;			
		case 67: 
			equipment = new Blue_trouser_six();
			break;			
		case 68: 
			// Ids 68-72: purple trousers, ending with Purple_trouser_five.
			equipment = new Purple_trouser_first();
			break;			
		case 69: 
			equipment = new Purple_trouser_second();
			break;			
		case 70: 
			equipment = new Purple_trouser_third();
			break;			
		case 71: 
			equipment = new Purple_trouser_four();
			break;			
		case 72: 
			equipment = new Purple_trouser_five();
			break;
		
//---------------------------------------鞋子------------------------------------	
			
		case 73: 
			// Ids 73-90 are shoes: white 73-79, blue 80-85, purple 86-90, each 18 above the
			// matching trouser id.
			equipment = new White_shoe_first();
			break;			
		case 74: 
			equipment = new White_shoe_second();
			break;			
		case 75: 
			equipment = new White_shoe_third();
			break;			
		case 76: 
			equipment = new White_shoe_four();
			break;			
		case 77: 
			equipment = new White_shoe_five();
			break;			
		case 78: 
			equipment = new White_shoe_six();
			break;			
		case 79: 
			equipment = new White_shoe_seven();
			break;			
		case 80: 
			// Ids 80-85: blue shoes, 80 being Blue_shoe_first.
			equipment = new Blue_shoe_first();
			break;			
		case 81: 
			equipment = new Blue_shoe_second();
			break;			
		case 82: 
			equipment = new Blue_shoe_third();
			break;			
		case 83: 
			equipment = new Blue_shoe_four();
			break;			
		case 84: 
			equipment = new Blue_shoe_five();
			break;			
		case 85: 
			equipment = new Blue_shoe_six();
			break;			
		case 86: 
			// Ids 86-90: purple shoes; the third of them uses a differently spelled class name,
			// see id 88.
			equipment = new Purple_shoe_first();
			break;			
		case 87: 
			equipment = new Purple_shoe_second();
			break;			
		case 88: 
			// Id 88 builds the class named Purple_shoe_thrid, spelled that way in its import too;
			// renaming it means changing both places.
			equipment = new Purple_shoe_thrid();
			break;			
		case 89: 
			equipment = new Purple_shoe_four();
			break;			
		case 90: 
			equipment = new Purple_shoe_five();
			break;
//---------------------------------		时装	------------------------------			
		case 91: 
			// Ids 91-92 are the only dress classes, Dress_first and Dress_second; they do not
			// follow the 18-wide layout.
			equipment = new Dress_first();
			break;			
		case 92: 
			equipment = new Dress_second();
			break;
//---------------------------------------宠物------------------------------------			
		case 93: 
			// Ids 93-104 are twelve pet classes in order, so pet n has id 92 plus n, e.g.
			// Pet_twelve is 104.
			equipment = new Pet_first();
			break;			
		case 94: 
			equipment = new Pet_second();
			break;			
		case 95: 
			equipment = new Pet_third();
			break;			
		case 96: 
			equipment = new Pet_four();
			break;			
		case 97: 
			equipment = new Pet_five();
			break;			
		case 98: 
			equipment = new Pet_six();
			break;			
		case 99: 
			equipment = new Pet_seven();
			break;			
		case 100: 
			equipment = new Pet_eight();
			break;			
		case 101: 
			equipment = new Pet_nine();
			break;			
		case 102: 
			equipment = new Pet_ten();
			break;			
		case 103: 
			equipment = new Pet_eleven();
			break;			
		case 104: 
			equipment = new Pet_twelve();
			break;
			
		default:
			// Any id outside 1-104 ends up here and yields null rather than an exception.
			equipment = null;
			break;
		}
		
		
		
		// Single exit: a new object for a known id, or null from the default branch.
		return equipment;
	}
}
