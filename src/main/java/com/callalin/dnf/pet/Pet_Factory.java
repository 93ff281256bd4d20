/*
 * Maps a numeric pet id to its Pet subclass; constructing the pet adds it to the layer and starts
 * it.
 */
package com.callalin.dnf.pet;

import com.callalin.dnf.role.Role;
import com.wiyun.engine.nodes.Layer;

public class Pet_Factory {
	 
	/**
	 * 宠物工厂
	 * @param id
	 * @param layer
	 * @param role
	 * @return
	 */
	public static Pet instance(int id,Layer layer, Role role){
		Pet p = null;
		// Ids 1 to 12 each create one subclass. Any other id leaves p null and null is returned,
		// so callers must check.
		switch(id){
			case 1:{
				p=new Pet_HongseXiongMao(layer, role);
				break;
			}
			case 2:{
				p=new Pet_LanseXiongMao(layer, role);
				break;
			}
			case 3:{
				p=new Pet_BoBi(layer, role);
				break;
			}
			case 4:{
				p=new Pet_Jinmaoqiu(layer, role);
				break;
			}
			case 5:{
				p=new Pet_Tcgw(layer, role);
				break;
			}
			case 6:{
				p=new Pet_ChongWuLong(layer, role);
				break;
			}
			case 7:{
				p=new Pet_MiniGuiqi(layer, role);
				break;
			}
			case 8:{
				p=new Pet_Minimanyou(layer, role);
				break;
			}
			case 9:{
				p=new Pet_Minimodao(layer, role);
				break;
			}
			case 10:{
				p=new Pet_MiniShengqi(layer, role);
				break;
			} 
			case 11:{
				p=new Pet_Feinikesi(layer, role);
				break;
			} 
			case 12:{
				p=new Pet_Hualifu(layer, role);
				break;
			} 
		} 
	 
		if(p!=null){
			// The id is stored only after construction, so it is still 0 during the constructor
			// and init().
			p.setId(id);
		}
		return p; 
	} 
}
