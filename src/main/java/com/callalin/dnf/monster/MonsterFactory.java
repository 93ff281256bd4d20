/*
 * Turns a string key into a new Monster bound to a Layer, and releases the drawable textures
 * listed for that key. instance compares the key against a chain of literals and calls the
 * constructor of the class that matches, returning null when nothing matches. removeTextures uses
 * the same key strings to pass fixed R.drawable resource ids to the engine's TextureManager for
 * removal. Both methods are static and keep no state of their own; the key is their only link.
 * Keys are compared case-sensitively, so callers must pass the literals exactly as written in each
 * method.
 */
package com.callalin.dnf.monster;

import android.util.Log;

import com.callalin.dnf.R;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.TextureManager;

/**
 * Has only static methods and no fields, so there is nothing to construct or set up before use;
 * callers go through the class name.
 */
public class MonsterFactory {
	/**
	 * Compares the key with each literal from top to bottom, and the first match wins. The cost
	 * grows with the key's position: "jinjiao", the last test, takes 91 comparisons, and an
	 * unknown key runs the same 91 and returns null. A null key throws NullPointerException at the
	 * first equals, before any Monster is built. Matching is case-sensitive, so "Jinjiao" returns
	 * null.
	 */
	public static Monster instance(Layer layer, String monsterName) {		
		// Stays null when no branch matches, so every caller has to check the result before adding
		// or using the monster.
		Monster monster = null;
		// Every branch passes only the caller's layer, so the key is the only input that changes
		// what comes back.
		if(monsterName.equals("gelinbu_strang")){
			monster = new Monster_gelinbustrang(layer);
		}else if(monsterName.equals("jiangshi_huo")){
			// The class built does not always follow the key text: jiangshi_huo builds
			// Monster_jiangshi and gelinbu_toushi builds Monster_gelinbustrang_toushi. To find a
			// monster's key, look it up in this chain rather than deriving it from the class name.
			monster = new Monster_jiangshi(layer);
		}else if(monsterName.equals("jiangshi_jie")){
			monster = new Monster_jiangshi_jie(layer);
		}else if(monsterName.equals("jiangshi_boss")){
			monster = new Monster_jiangshi_boss(layer);
		}else if(monsterName.equals("gelinbu_toushi")){
			monster = new Monster_gelinbustrang_toushi(layer);
		}else if(monsterName.equals("gelinbu_chiyan")){
			monster = new Monster_gelinbustrang_chiyan(layer);
		}else if(monsterName.equals("ailisi")){
			monster = new Monster_ailisi(layer);
		}else if(monsterName.equals("akexiong")){
			monster = new Monster_akexiong(layer);
		}else if(monsterName.equals("GBL_anzhichuandaoshi")){
			monster = new Monster_anzhichuandaoshi(layer);
		}else if(monsterName.equals("bi_ming_te_ke")){
			monster = new Monster_biminteke(layer);
		}else if(monsterName.equals("bingshuang_kelahe")){
			monster = new Monster_bingshuang_bing(layer);
		}else if(monsterName.equals("bu_lan_ci")){
			// bu_lan_ci and the later key bulanci both build Monster_BULANCI_boss, so either
			// spelling gives the same class. removeTextures has a branch for each spelling, and
			// both release the same ids.
			monster = new Monster_BULANCI_boss(layer);
		}else if(monsterName.equals("cat_maoyao")){
			// The four cat keys each build a different class. Their texture pairs in
			// removeTextures share no ids, so unloading one cat key leaves the others' textures in
			// place.
			monster = new Monster_cat_1(layer);
		}else if(monsterName.equals("cat_yingguangmaoyao")){
			monster = new Monster_cat_2(layer);
		}else if(monsterName.equals("cat_zuzhoumaoyao")){
			monster = new Monster_cat_du(layer);
		}else if(monsterName.equals("cat_dumaowang")){
			monster = new Monster_cat_boss(layer);
		}else if(monsterName.equals("eyu_heilingbeier")){
			monster = new Monster_crocodile_eyu(layer);
		}else if(monsterName.equals("heianeling")){
			monster = new Monster_Darkevilspirit_boss(layer);
		}else if(monsterName.equals("diaoshu_mofashi")){
			// The five diaoshu keys pick classes whose suffixes differ from the key suffixes; for
			// example diaoshu_gedoujia builds Monster_diaoshu_nvquan.
			monster = new Monster_diaoshu_mofashi_huo(layer);
		}else if(monsterName.equals("diaoshu_shenqiangshou")){
			monster = new Monster_diaoshu_qiangshou(layer);
		}else if(monsterName.equals("diaoshu_gedoujia")){
			monster = new Monster_diaoshu_nvquan(layer);
		}else if(monsterName.equals("diaoshu_shenzhizhe")){
			monster = new Monster_diaoshu_shenshenzhe(layer);
		}else if(monsterName.equals("diaoshu_guijianshi")){
			monster = new Monster_diaoshu_wushi(layer);
		}else if(monsterName.equals("shijuren_fuyou")){
			monster = new Monster_fuyoujuren(layer);
		}else if(monsterName.equals("renoushi_gangte")){
			monster = new Monster_gangterenoushi(layer);
		}else if(monsterName.equals("GBL_xintu")){
			// GBL_xintu and GBL_shenguan build separate classes, but in removeTextures both keys
			// also release the shared m_feidao id.
			monster = new Monster_GBLxintu_feidao(layer);
		}else if(monsterName.equals("GBL_shenguan")){
			monster = new Monster_GBshenguan_feidao(layer);
		}else if(monsterName.equals("gelinbu_diaobaogong")){
			monster = new Monster_gelinbu_dao_old(layer);
		}else if(monsterName.equals("gelinbu_shifuzhang")){
			monster = new Monster_gelinbu_dao(layer);
		}else if(monsterName.equals("gelinbu_dangxiao")){
			monster = new Monster_gelinbu_old(layer);
		}else if(monsterName.equals("gelinbu_yeshi")){
			monster = new Monster_gelinbu_yeshi(layer);
		}else if(monsterName.equals("gelinbu_huo")){
			monster = new Monster_gelinbustrang_huo(layer);
		}else if(monsterName.equals("gelinbu_bingshuang")){
			monster = new Monster_gelinbustrang_ice(layer);
		}else if(monsterName.equals("gelinbu_qing")){
			monster = new Monster_gelinbustrang_ice_2(layer);
		}else if(monsterName.equals("gelinbu_luolei")){
			monster = new Monster_gelinbustrang_luolei(layer);
		}else if(monsterName.equals("gebulin_pulage")){
			monster = new Monster_gelinbustrang_pulage(layer);
		}else if(monsterName.equals("gelinbu_toushishifuzhang")){
			monster = new Monster_gelinbustrang_toushishifuzhang(layer);
		}else if(monsterName.equals("GBL_guangzhichuangdaoshi")){
			monster = new Monster_guangdaoshi(layer);
		}else if(monsterName.equals("guangzhichengzhu")){
			monster = new Monster_guangzhichengzhu_saigehate(layer);
		}else if(monsterName.equals("shijuren_huangjinyaoshi")){
			monster = new Monster_huangjingyaoshi(layer);
		}else if(monsterName.equals("huanghundaoshi")){
			monster = new Monster_huaughundaoshi(layer);
		}else if(monsterName.equals("jujiaozhuangche")){
			monster = new Monster_jujiaozhuangche(layer);
		}else if(monsterName.equals("kalamu")){
			monster = new Monster_Kalamu_boss(layer);
		}else if(monsterName.equals("long_lan")){
			monster = new Monster_lanlong(layer);
		}else if(monsterName.equals("legeen")){
			monster = new Monster_legeen(layer);
		}else if(monsterName.equals("leiaosi")){
			monster = new Monster_leiaosi(layer);
		}else if(monsterName.equals("lieyan")){
			monster = new Monster_lieyan_huo(layer);
		}else if(monsterName.equals("long_hui")){
			monster = new Monster_longhui(layer);
		}else if(monsterName.equals("longren_miniwushi")){
			// longren_miniwushi builds Monster_longren_qing, while longren_lukasi further down
			// builds Monster_miniwusi. The key names and class names cross over, so take care to
			// keep these two pairings when editing.
			monster = new Monster_longren_qing(layer);
		}else if(monsterName.equals("longren_ren")){
			monster = new Monster_longren(layer);
		}else if(monsterName.equals("longtou_jiguang")){
			monster = new Monster_longtou_jiguang(layer);
		}else if(monsterName.equals("longtou_paodan")){
			monster = new Monster_longtou_paodan(layer);
		}else if(monsterName.equals("longren_lukasi")){
			// This pairs with the longren_miniwushi branch above: the key containing lukasi is the
			// one that builds Monster_miniwusi.
			monster = new Monster_miniwusi(layer);
		}else if(monsterName.equals("shijuren_nitu")){
			monster = new Monster_nitujuren(layer);
		}else if(monsterName.equals("niutou_bing")){
			monster = new Monster_niutou_bing(layer);
		}else if(monsterName.equals("niutou_huiwei")){
			monster = new Monster_niutou_huiwei(layer);
		}else if(monsterName.equals("niutou_jushou")){
			monster = new Monster_niutou_jushou(layer);
		}else if(monsterName.equals("niutou_qianfeng")){
			monster = new Monster_niutou_qianfeng(layer);
		}else if(monsterName.equals("niutou_boss")){
			monster = new Monster_niutou_boss(layer);
		}else if(monsterName.equals("only_eye")){
			monster = new Monster_Onlyeye(layer);
		}else if(monsterName.equals("quzhuzhe")){
			monster = new Monster_quzhuzhe(layer);
		}else if(monsterName.equals("shijianqibing")){
			monster = new Monster_shijianqibing(layer);
		}else if(monsterName.equals("shijuren_laer")){
			monster = new Monster_shirenzhelaer(layer);
		}else if(monsterName.equals("sishen")){
			monster = new Monster_Sishen_boss(layer);
		}else if(monsterName.equals("tianzhiquzhuzhe")){
			monster = new Monster_tianquzhuzhe(layer);
		}else if(monsterName.equals("weibo")){
			monster = new Monster_WEIBO_boss(layer);
		}else if(monsterName.equals("renoushi_wuni")){
			monster = new Monster_wunirenoushi(layer);
		}else if(monsterName.equals("renoushi_yanshi")){
			monster = new Monster_yanshirenoushi(layer);
		}else if(monsterName.equals("yechawang")){
			monster = new Monster_yechawang(layer);
		}else if(monsterName.equals("zhadan_kage")){
			monster = new Monster_zhadan_kage(layer);
		}else if(monsterName.equals("zhangyu_boss")){
			monster = new Monster_zhangyu_boss(layer);
		}else if(monsterName.equals("zhangyu_xiao")){
			monster = new Monster_zhangyu_xiao(layer);
		}else if(monsterName.equals("zhangyu_zhong")){
			monster = new Monster_zhangyu_zhong(layer);
		}else if(monsterName.equals("zhangfuzhe_daoge")){
			// Compared literally, so callers must pass zhangfuzhe_daoge exactly as spelled here;
			// removeTextures checks the same spelling.
			monster = new Monster_zhengfuzhe_daoge(layer);
		}else if(monsterName.equals("fuzhiquzhuzhe")){
			monster = new Monster_fuzhiquzhuzhe(layer);
		}else if(monsterName.equals("shijuren_qingtong")){
			monster = new Monster_qingtongjuren(layer);
		}else if(monsterName.equals("kage")){
			monster = new Monster_kage(layer);
		}else if(monsterName.equals("dajiangjun")){
			monster = new Monster_dajiangjun_yiai(layer);
		}else if(monsterName.equals("GBL_jiaozhu")){
			monster = new Monster_GBL_jiaozhu(layer);
		}else if(monsterName.equals("GBL_jishi")){
			monster = new Monster_GBL_dajishi(layer);
		}else if(monsterName.equals("jushushouhu")){
			// The key jushushouhu is short, while the class it builds,
			// Monster_jushushoufuzheluoding, has a longer name.
			monster = new Monster_jushushoufuzheluoding(layer);
		}else if(monsterName.equals("shujing")){
			monster = new Monster_shujing(layer);
		}else if(monsterName.equals("shumo")){
			monster = new Monster_shumo(layer);
		}else if(monsterName.equals("yecha")){
			monster = new Monster_yecha(layer);
		}else if(monsterName.equals("duolier")){
			monster = new Monster_duolier(layer);
		}else if(monsterName.equals("duolierxiao")){
			monster = new Monster_duolier_xiao(layer);
		}else if(monsterName.equals("zuiezhiyanleft")){
			// zuiezhiyanleft and zuiezhiyanright are two separate keys that build two separate
			// classes, not one class with a side flag.
			monster = new Monster_zuiezhiyanleft(layer);
		}else if(monsterName.equals("zuiezhiyanright")){
			monster = new Monster_zuiezhiyanright(layer);
		}else if(monsterName.equals("bulanci")){
			// A second key for Monster_BULANCI_boss. Because bu_lan_ci is tested first, the two
			// keys never compete; each one matches only its own exact text.
			monster = new Monster_BULANCI_boss(layer);
		}else if(monsterName.equals("zhangyuguai")){	
			monster = new Monster_zhangyuguai_boss(layer);
		}else if(monsterName.equals("jinjiao")){
			// The last test in the chain. A key that fails here has gone through every comparison,
			// and the method returns the initial null.
			monster = new Monster_Jinjiao_boss(layer);
		}
		// No instance is cached, so two calls with the same key return two separate Monster
		// objects, each built on the layer passed in.
		return monster;
	}
	
	public static void loadTextures(String monsterName){
		
	}
	
	/**
	 * Removes the drawable ids listed for the key, using the engine's TextureManager. A key with
	 * no branch removes nothing and gets only the log line. The ids are R.drawable constants fixed
	 * at build time; nothing is read from Monster objects that instance created. Several ids
	 * appear under more than one key, so unloading one key also removes ids that other keys list.
	 * m_feidao, for instance, is listed under seven keys.
	 */
	public static void removeTextures(String monsterName){
		// Logged before any branch runs, so every call leaves a line under the tag info, even for
		// a key that matches nothing. A null key logs removeTextures:null and then throws
		// NullPointerException at the first equals.
		Log.i("info", "removeTextures:" + monsterName);
		// Fetched once and reused for every removal in the branch that matches.
		TextureManager tm = TextureManager.getInstance();
		if(monsterName.equals("gelinbu_strang")){
			// A single id that appears only under this key.
			tm.removeTexture(R.drawable.m_gelinbustrang);
		}else if(monsterName.equals("jiangshi_huo")){
			tm.removeTexture(R.drawable.m_jiangshi);	
		}else if(monsterName.equals("jiangshi_jie")){
			tm.removeTexture(R.drawable.m_jier_1);	
		}else if(monsterName.equals("jiangshi_boss")){
			tm.removeTexture(R.drawable.m_jiangshi_boss);	
		}else if(monsterName.equals("gelinbu_toushi")){
			// m_gebuling_stone, the second id here, is also listed under gebulin_pulage,
			// gelinbu_toushishifuzhang, kage and dajiangjun, so unloading any of these five keys
			// removes it.
			tm.removeTexture(R.drawable.m_gebuling_toushi);
			tm.removeTexture(R.drawable.m_gebuling_stone);	
		}else if(monsterName.equals("gelinbu_chiyan")){
			// m_gebuling_fire_1 to _3 are also released by gelinbu_huo. The two t_ground_fire ids
			// at the end appear only under this key; they are the only ids here with the t_ prefix
			// instead of m_.
			tm.removeTexture(R.drawable.m_gebuling_fire);
			tm.removeTexture(R.drawable.m_gebuling_fire_1);
			tm.removeTexture(R.drawable.m_gebuling_fire_2);
			tm.removeTexture(R.drawable.m_gebuling_fire_3);
			tm.removeTexture(R.drawable.t_ground_fire_1);	
			tm.removeTexture(R.drawable.t_ground_fire_2);	
		}else if(monsterName.equals("ailisi")){
			// Six m_ailisi ids, then m_koushui_qian and m_koushui_hou, which yechawang and yecha
			// also release.
			tm.removeTexture(R.drawable.m_ailisi_1);
			tm.removeTexture(R.drawable.m_ailisi_2);
			tm.removeTexture(R.drawable.m_ailisi_3);
			tm.removeTexture(R.drawable.m_ailisi_4);
			tm.removeTexture(R.drawable.m_ailisi_5);
			tm.removeTexture(R.drawable.m_ailisi_6);
			tm.removeTexture(R.drawable.m_koushui_qian);
			tm.removeTexture(R.drawable.m_koushui_hou);
		}else if(monsterName.equals("akexiong")){
			// Six frames, all only under this key.
			tm.removeTexture(R.drawable.m_akexiong_1);
			tm.removeTexture(R.drawable.m_akexiong_2);
			tm.removeTexture(R.drawable.m_akexiong_3);
			tm.removeTexture(R.drawable.m_akexiong_4);
			tm.removeTexture(R.drawable.m_akexiong_5);
			tm.removeTexture(R.drawable.m_akexiong_6);	
		}else if(monsterName.equals("GBL_anzhichuandaoshi")){
			// The first of seven keys that release m_feidao. The others are GBL_xintu,
			// GBL_shenguan, GBL_guangzhichuangdaoshi, GBL_jiaozhu, GBL_jishi and huanghundaoshi.
			tm.removeTexture(R.drawable.m_anzhichuandaoshi);
			tm.removeTexture(R.drawable.m_feidao);	
		}else if(monsterName.equals("bi_ming_te_ke")){
			// Three ids, none shared. The key uses underscores (bi_ming_te_ke) while the ids use
			// the joined form biminteke.
			tm.removeTexture(R.drawable.m_biminteke_1);
			tm.removeTexture(R.drawable.m_biminteke_2);
			tm.removeTexture(R.drawable.m_biminteke_3);	
		}else if(monsterName.equals("bingshuang_kelahe")){
			// Five ids, all only under this key.
			tm.removeTexture(R.drawable.m_bingshuang_1);
			tm.removeTexture(R.drawable.m_bingshuang_2);
			tm.removeTexture(R.drawable.m_bingshuang_3);
			tm.removeTexture(R.drawable.m_bingshuang_4);
			tm.removeTexture(R.drawable.m_bingshuang_5);	
		}else if(monsterName.equals("bu_lan_ci")){
			// Five m_bulanci ids followed by m_yandan_1 to m_yandan_18, 23 removals in all. The
			// bulanci branch further down lists the same 23 ids. jinjiao, lieyan and weibo also
			// release the full m_yandan run.
			tm.removeTexture(R.drawable.m_bulanci_1);
			tm.removeTexture(R.drawable.m_bulanci_2);
			tm.removeTexture(R.drawable.m_bulanci_3);
			tm.removeTexture(R.drawable.m_bulanci_4);
			tm.removeTexture(R.drawable.m_bulanci_5);
			tm.removeTexture(R.drawable.m_yandan_1);
			tm.removeTexture(R.drawable.m_yandan_2);
			tm.removeTexture(R.drawable.m_yandan_3);
			tm.removeTexture(R.drawable.m_yandan_4);
			tm.removeTexture(R.drawable.m_yandan_5);
			tm.removeTexture(R.drawable.m_yandan_6);
			tm.removeTexture(R.drawable.m_yandan_7);
			tm.removeTexture(R.drawable.m_yandan_8);
			tm.removeTexture(R.drawable.m_yandan_9);
			tm.removeTexture(R.drawable.m_yandan_10);
			tm.removeTexture(R.drawable.m_yandan_11);
			tm.removeTexture(R.drawable.m_yandan_12);
			tm.removeTexture(R.drawable.m_yandan_13);
			tm.removeTexture(R.drawable.m_yandan_14);
			tm.removeTexture(R.drawable.m_yandan_15);
			tm.removeTexture(R.drawable.m_yandan_16);
			tm.removeTexture(R.drawable.m_yandan_17);
			tm.removeTexture(R.drawable.m_yandan_18);		
		}else if(monsterName.equals("cat_maoyao")){
			// Each cat key releases exactly two ids with its own prefix: m_cat_1, m_cat_2,
			// m_cat_du or m_cat_boss.
			tm.removeTexture(R.drawable.m_cat_1_1);	
			tm.removeTexture(R.drawable.m_cat_1_2);
		}else if(monsterName.equals("cat_yingguangmaoyao")){
			tm.removeTexture(R.drawable.m_cat_2_1);	
			tm.removeTexture(R.drawable.m_cat_2_2);
		}else if(monsterName.equals("cat_zuzhoumaoyao")){
			tm.removeTexture(R.drawable.m_cat_du_1);	
			tm.removeTexture(R.drawable.m_cat_du_2);
		}else if(monsterName.equals("cat_dumaowang")){
			tm.removeTexture(R.drawable.m_cat_boss_1);	
			tm.removeTexture(R.drawable.m_cat_boss_2);
		}else if(monsterName.equals("eyu_heilingbeier")){
			// Nine numbered body ids, one zhunbei id and five zidan ids, 15 in all, none shared
			// with another key.
			tm.removeTexture(R.drawable.m_crocodile_1);
			tm.removeTexture(R.drawable.m_crocodile_2);
			tm.removeTexture(R.drawable.m_crocodile_3);
			tm.removeTexture(R.drawable.m_crocodile_4);
			tm.removeTexture(R.drawable.m_crocodile_5);
			tm.removeTexture(R.drawable.m_crocodile_6);
			tm.removeTexture(R.drawable.m_crocodile_7);
			tm.removeTexture(R.drawable.m_crocodile_8);
			tm.removeTexture(R.drawable.m_crocodile_9);
			tm.removeTexture(R.drawable.m_crocodile_zhunbei);
			tm.removeTexture(R.drawable.m_crocodile_zidan_1);
			tm.removeTexture(R.drawable.m_crocodile_zidan_2);
			tm.removeTexture(R.drawable.m_crocodile_zidan_3);
			tm.removeTexture(R.drawable.m_crocodile_zidan_4);
			tm.removeTexture(R.drawable.m_crocodile_zidan_5);
		}else if(monsterName.equals("heianeling")){
			// Eleven ids numbered 1 to 11, all under the m_darkevilspirite prefix and only under
			// this key.
			tm.removeTexture(R.drawable.m_darkevilspirite_1);	
			tm.removeTexture(R.drawable.m_darkevilspirite_2);	
			tm.removeTexture(R.drawable.m_darkevilspirite_3);	
			tm.removeTexture(R.drawable.m_darkevilspirite_4);	
			tm.removeTexture(R.drawable.m_darkevilspirite_5);	
			tm.removeTexture(R.drawable.m_darkevilspirite_6);	
			tm.removeTexture(R.drawable.m_darkevilspirite_7);	
			tm.removeTexture(R.drawable.m_darkevilspirite_8);	
			tm.removeTexture(R.drawable.m_darkevilspirite_9);	
			tm.removeTexture(R.drawable.m_darkevilspirite_10);	
			tm.removeTexture(R.drawable.m_darkevilspirite_11);
		}else if(monsterName.equals("diaoshu_mofashi")){
			// Two body ids plus m_nanguapao, which no other key lists.
			tm.removeTexture(R.drawable.m_diaoshu_mofashi_1);
			tm.removeTexture(R.drawable.m_diaoshu_mofashi_2);
			tm.removeTexture(R.drawable.m_nanguapao);
		}else if(monsterName.equals("diaoshu_shenqiangshou")){
			// Two body ids plus m_qiangshou_zidan, which appears only here.
			tm.removeTexture(R.drawable.m_diaoshu_qiangshou_1);
			tm.removeTexture(R.drawable.m_diaoshu_qiangshou_2);
			tm.removeTexture(R.drawable.m_qiangshou_zidan);
		}else if(monsterName.equals("diaoshu_gedoujia")){
			// Only the two body ids; this key releases no projectile or effect id.
			tm.removeTexture(R.drawable.m_diaoshu_nvquan_1);
			tm.removeTexture(R.drawable.m_diaoshu_nvquan_2);
		}else if(monsterName.equals("diaoshu_shenzhizhe")){
			// Four ids with the shenshenzhe spelling, the same spelling used by the class instance
			// builds for diaoshu_shenzhizhe.
			tm.removeTexture(R.drawable.m_diaoshu_shenshenzhe_1);
			tm.removeTexture(R.drawable.m_diaoshu_shenshenzhe_2);
			tm.removeTexture(R.drawable.m_diaoshu_shenshenzhe_3);
			tm.removeTexture(R.drawable.m_diaoshu_shenshenzhe_4);
		}else if(monsterName.equals("diaoshu_guijianshi")){
			// Three body ids and four m_wushi_guizhan ids (qian and hou, two each), seven in all,
			// none shared.
			tm.removeTexture(R.drawable.m_diaoshu_wushi_1);
			tm.removeTexture(R.drawable.m_diaoshu_wushi_2);
			tm.removeTexture(R.drawable.m_diaoshu_wushi_3);
			tm.removeTexture(R.drawable.m_wushi_guizhanqian_1);
			tm.removeTexture(R.drawable.m_wushi_guizhanqian_2);
			tm.removeTexture(R.drawable.m_wushi_guizhanhou_1);
			tm.removeTexture(R.drawable.m_wushi_guizhanhou_2);
		}else if(monsterName.equals("shijuren_fuyou")){
			// Three ids, only under this key.
			tm.removeTexture(R.drawable.m_fuyoujuren_1);
			tm.removeTexture(R.drawable.m_fuyoujuren_2);
			tm.removeTexture(R.drawable.m_fuyoujuren_3);
		}else if(monsterName.equals("renoushi_gangte")){
			// m_tuci_qian and m_tuci_hou are also released by renoushi_wuni, renoushi_yanshi and
			// zhangfuzhe_daoge, four keys in all.
			tm.removeTexture(R.drawable.m_gangterenoushi_1);
			tm.removeTexture(R.drawable.m_gangterenoushi_2);
			tm.removeTexture(R.drawable.m_tuci_qian);
			tm.removeTexture(R.drawable.m_tuci_hou);
		}else if(monsterName.equals("GBL_xintu")){
			// One body id plus the shared m_feidao.
			tm.removeTexture(R.drawable.m_gbl_xintu_1);
			tm.removeTexture(R.drawable.m_feidao);
		}else if(monsterName.equals("GBL_shenguan")){
			// One body id plus m_feidao, the same pattern as GBL_xintu.
			tm.removeTexture(R.drawable.m_gbl_shenguan);
			tm.removeTexture(R.drawable.m_feidao);
		}else if(monsterName.equals("gelinbu_diaobaogong")){
			// This key and the three after it each release one gebulin id and nothing shared.
			tm.removeTexture(R.drawable.m_gebulin_dao_old);
		}else if(monsterName.equals("gelinbu_shifuzhang")){
			tm.removeTexture(R.drawable.m_gebulin_dao);
		}else if(monsterName.equals("gelinbu_dangxiao")){
			tm.removeTexture(R.drawable.m_gebulin_old);
		}else if(monsterName.equals("gelinbu_yeshi")){
			tm.removeTexture(R.drawable.m_gebulin_yeshi);
		}else if(monsterName.equals("gelinbu_huo")){
			// The body id m_gebulin_huo appears only here, but the three fire ids after it are
			// also under gelinbu_chiyan.
			tm.removeTexture(R.drawable.m_gebulin_huo);
			tm.removeTexture(R.drawable.m_gebuling_fire_1);
			tm.removeTexture(R.drawable.m_gebuling_fire_2);
			tm.removeTexture(R.drawable.m_gebuling_fire_3);
		}else if(monsterName.equals("gelinbu_bingshuang")){
			// m_gebulin_icedan is also released by gelinbu_qing, so unloading either ice key
			// removes it.
			tm.removeTexture(R.drawable.m_gebulin_ice);
			tm.removeTexture(R.drawable.m_gebulin_icedan);
		}else if(monsterName.equals("gelinbu_qing")){
			// A body id different from gelinbu_bingshuang's, plus the same shared
			// m_gebulin_icedan.
			tm.removeTexture(R.drawable.m_gebulin_ice_2);
			tm.removeTexture(R.drawable.m_gebulin_icedan);
		}else if(monsterName.equals("gelinbu_luolei")){
			// m_luoleiyinji and m_leidian are also listed under guangzhichengzhu. m_luolei_kairuo
			// appears only here.
			tm.removeTexture(R.drawable.m_luolei_kairuo);
			tm.removeTexture(R.drawable.m_luoleiyinji);
			tm.removeTexture(R.drawable.m_leidian);
		}else if(monsterName.equals("gebulin_pulage")){
			// m_pulage and the shared m_gebuling_stone.
			tm.removeTexture(R.drawable.m_pulage);
			tm.removeTexture(R.drawable.m_gebuling_stone);
		}else if(monsterName.equals("gelinbu_toushishifuzhang")){
			// m_shifuzhang and the shared m_gebuling_stone.
			tm.removeTexture(R.drawable.m_shifuzhang);
			tm.removeTexture(R.drawable.m_gebuling_stone);
		}else if(monsterName.equals("GBL_guangzhichuangdaoshi")){
			// m_guangdaoshi and the shared m_feidao.
			tm.removeTexture(R.drawable.m_guangdaoshi);
			tm.removeTexture(R.drawable.m_feidao);
		}else if(monsterName.equals("guangzhichengzhu")){
			// Eight m_chengzhu ids, the two ids shared with gelinbu_luolei, and m_jiguang_1 to _9,
			// which longtou_jiguang and zuiezhiyanleft also release. That makes 19 removals,
			// nearly all of them beyond the first eight shared with other keys.
			tm.removeTexture(R.drawable.m_chengzhu_1);
			tm.removeTexture(R.drawable.m_chengzhu_2);
			tm.removeTexture(R.drawable.m_chengzhu_3);
			tm.removeTexture(R.drawable.m_chengzhu_4);
			tm.removeTexture(R.drawable.m_chengzhu_5);
			tm.removeTexture(R.drawable.m_chengzhu_6);
			tm.removeTexture(R.drawable.m_chengzhu_7);
			tm.removeTexture(R.drawable.m_chengzhu_8);
			tm.removeTexture(R.drawable.m_luoleiyinji);
			tm.removeTexture(R.drawable.m_leidian);
			tm.removeTexture(R.drawable.m_jiguang_1);
			tm.removeTexture(R.drawable.m_jiguang_2);
			tm.removeTexture(R.drawable.m_jiguang_3);
			tm.removeTexture(R.drawable.m_jiguang_4);
			tm.removeTexture(R.drawable.m_jiguang_5);
			tm.removeTexture(R.drawable.m_jiguang_6);
			tm.removeTexture(R.drawable.m_jiguang_7);
			tm.removeTexture(R.drawable.m_jiguang_8);	
			tm.removeTexture(R.drawable.m_jiguang_9);
		}else if(monsterName.equals("shijuren_huangjinyaoshi")){
			// Six ids with the huangjingyaoshi spelling, only under this key.
			tm.removeTexture(R.drawable.m_huangjingyaoshi_1);
			tm.removeTexture(R.drawable.m_huangjingyaoshi_2);
			tm.removeTexture(R.drawable.m_huangjingyaoshi_3);
			tm.removeTexture(R.drawable.m_huangjingyaoshi_4);
			tm.removeTexture(R.drawable.m_huangjingyaoshi_5);
			tm.removeTexture(R.drawable.m_huangjingyaoshi_6);
		}else if(monsterName.equals("jinjiao")){
			// Seven m_jinjiao ids and then the shared m_yandan run, 25 removals. Here jinjiao sits
			// between shijuren_huangjinyaoshi and jujiaozhuangche, but in instance it is the last
			// key. The two chains do not follow one order, so search for a key separately in each
			// method.
			tm.removeTexture(R.drawable.m_jinjiao_1);
			tm.removeTexture(R.drawable.m_jinjiao_2);
			tm.removeTexture(R.drawable.m_jinjiao_3);
			tm.removeTexture(R.drawable.m_jinjiao_4);
			tm.removeTexture(R.drawable.m_jinjiao_5);	
			tm.removeTexture(R.drawable.m_jinjiao_6);
			tm.removeTexture(R.drawable.m_jinjiao_7);
			tm.removeTexture(R.drawable.m_yandan_1);
			tm.removeTexture(R.drawable.m_yandan_2);
			tm.removeTexture(R.drawable.m_yandan_3);
			tm.removeTexture(R.drawable.m_yandan_4);
			tm.removeTexture(R.drawable.m_yandan_5);
			tm.removeTexture(R.drawable.m_yandan_6);
			tm.removeTexture(R.drawable.m_yandan_7);
			tm.removeTexture(R.drawable.m_yandan_8);
			tm.removeTexture(R.drawable.m_yandan_9);
			tm.removeTexture(R.drawable.m_yandan_10);
			tm.removeTexture(R.drawable.m_yandan_11);
			tm.removeTexture(R.drawable.m_yandan_12);
			tm.removeTexture(R.drawable.m_yandan_13);
			tm.removeTexture(R.drawable.m_yandan_14);
			tm.removeTexture(R.drawable.m_yandan_15);
			tm.removeTexture(R.drawable.m_yandan_16);
			tm.removeTexture(R.drawable.m_yandan_17);
			tm.removeTexture(R.drawable.m_yandan_18);	
		}else if(monsterName.equals("jujiaozhuangche")){
			// Two ids, only under this key.
			tm.removeTexture(R.drawable.m_jujiaozhuangche_1);
			tm.removeTexture(R.drawable.m_jujiaozhuangche_2);
		}else if(monsterName.equals("kalamu")){
			// Nine ids numbered 1 to 9, only under this key.
			tm.removeTexture(R.drawable.m_kalamu_1);
			tm.removeTexture(R.drawable.m_kalamu_2);
			tm.removeTexture(R.drawable.m_kalamu_3);
			tm.removeTexture(R.drawable.m_kalamu_4);
			tm.removeTexture(R.drawable.m_kalamu_5);	
			tm.removeTexture(R.drawable.m_kalamu_6);
			tm.removeTexture(R.drawable.m_kalamu_7);
			tm.removeTexture(R.drawable.m_kalamu_8);
			tm.removeTexture(R.drawable.m_kalamu_9);
		}else if(monsterName.equals("long_lan")){
			// m_icebreath is also released by long_hui.
			tm.removeTexture(R.drawable.m_lanlong_1);
			tm.removeTexture(R.drawable.m_icebreath);
		}else if(monsterName.equals("legeen")){
			// Six ids, only under this key.
			tm.removeTexture(R.drawable.m_legeen_1);	
			tm.removeTexture(R.drawable.m_legeen_2);
			tm.removeTexture(R.drawable.m_legeen_3);
			tm.removeTexture(R.drawable.m_legeen_4);
			tm.removeTexture(R.drawable.m_legeen_5);	
			tm.removeTexture(R.drawable.m_legeen_6);	
		}else if(monsterName.equals("leiaosi")){
			// Two ids, only under this key.
			tm.removeTexture(R.drawable.m_leiaosi_1);	
			tm.removeTexture(R.drawable.m_leiaosi_2);
		}else if(monsterName.equals("lieyan")){
			// Five m_lieyan ids and the shared m_yandan run, 23 removals, the same count as
			// bu_lan_ci.
			tm.removeTexture(R.drawable.m_lieyan_1);	
			tm.removeTexture(R.drawable.m_lieyan_2);
			tm.removeTexture(R.drawable.m_lieyan_3);
			tm.removeTexture(R.drawable.m_lieyan_4);
			tm.removeTexture(R.drawable.m_lieyan_5);
			tm.removeTexture(R.drawable.m_yandan_1);
			tm.removeTexture(R.drawable.m_yandan_2);
			tm.removeTexture(R.drawable.m_yandan_3);
			tm.removeTexture(R.drawable.m_yandan_4);
			tm.removeTexture(R.drawable.m_yandan_5);
			tm.removeTexture(R.drawable.m_yandan_6);
			tm.removeTexture(R.drawable.m_yandan_7);
			tm.removeTexture(R.drawable.m_yandan_8);
			tm.removeTexture(R.drawable.m_yandan_9);
			tm.removeTexture(R.drawable.m_yandan_10);
			tm.removeTexture(R.drawable.m_yandan_11);
			tm.removeTexture(R.drawable.m_yandan_12);
			tm.removeTexture(R.drawable.m_yandan_13);
			tm.removeTexture(R.drawable.m_yandan_14);
			tm.removeTexture(R.drawable.m_yandan_15);
			tm.removeTexture(R.drawable.m_yandan_16);
			tm.removeTexture(R.drawable.m_yandan_17);
			tm.removeTexture(R.drawable.m_yandan_18);		
		}else if(monsterName.equals("long_hui")){
			// One unnumbered body id plus the m_icebreath shared with long_lan.
			tm.removeTexture(R.drawable.m_longhui);
			tm.removeTexture(R.drawable.m_icebreath);
		}else if(monsterName.equals("longren_miniwushi")){
			// The m_longren_qing ids match the class Monster_longren_qing that instance builds for
			// this same key.
			tm.removeTexture(R.drawable.m_longren_qing_1);	
			tm.removeTexture(R.drawable.m_longren_qing_2);	
			tm.removeTexture(R.drawable.m_longren_qing_3);	
			tm.removeTexture(R.drawable.m_longren_qing_4);	
		}else if(monsterName.equals("longren_ren")){
			// Four m_longren ids, separate from the m_longren_qing ids above.
			tm.removeTexture(R.drawable.m_longren_1);	
			tm.removeTexture(R.drawable.m_longren_2);	
			tm.removeTexture(R.drawable.m_longren_3);	
			tm.removeTexture(R.drawable.m_longren_4);
		}else if(monsterName.equals("longtou_jiguang")){
			// One body id and the nine m_jiguang ids also listed by guangzhichengzhu and
			// zuiezhiyanleft.
			tm.removeTexture(R.drawable.m_longtou_jiguang);
			tm.removeTexture(R.drawable.m_jiguang_1);				
			tm.removeTexture(R.drawable.m_jiguang_2);
			tm.removeTexture(R.drawable.m_jiguang_3);
			tm.removeTexture(R.drawable.m_jiguang_4);
			tm.removeTexture(R.drawable.m_jiguang_5);
			tm.removeTexture(R.drawable.m_jiguang_6);
			tm.removeTexture(R.drawable.m_jiguang_7);
			tm.removeTexture(R.drawable.m_jiguang_8);	
			tm.removeTexture(R.drawable.m_jiguang_9);
		}else if(monsterName.equals("longtou_paodan")){
			// m_paodan is also released by zhadan_kage.
			tm.removeTexture(R.drawable.m_longtou_paodan);
			tm.removeTexture(R.drawable.m_paodan);
		}else if(monsterName.equals("longren_lukasi")){
			// The m_miniwu ids belong to longren_lukasi, the key that builds Monster_miniwusi in
			// instance.
			tm.removeTexture(R.drawable.m_miniwu_1);	
			tm.removeTexture(R.drawable.m_miniwu_2);	
			tm.removeTexture(R.drawable.m_miniwu_3);	
			tm.removeTexture(R.drawable.m_miniwu_4);	
			tm.removeTexture(R.drawable.m_miniwu_5);	
		}else if(monsterName.equals("shijuren_nitu")){
			// Four ids, only under this key.
			tm.removeTexture(R.drawable.m_nitujuren_1);	
			tm.removeTexture(R.drawable.m_nitujuren_2);	
			tm.removeTexture(R.drawable.m_nitujuren_3);
			tm.removeTexture(R.drawable.m_nitujuren_4);
		}else if(monsterName.equals("niutou_bing")){
			// Each of the four niutou soldier keys releases nine ids with its own prefix; none of
			// them overlap.
			tm.removeTexture(R.drawable.m_niutou_bing_1);	
			tm.removeTexture(R.drawable.m_niutou_bing_2);	
			tm.removeTexture(R.drawable.m_niutou_bing_3);
			tm.removeTexture(R.drawable.m_niutou_bing_4);
			tm.removeTexture(R.drawable.m_niutou_bing_5);	
			tm.removeTexture(R.drawable.m_niutou_bing_6);	
			tm.removeTexture(R.drawable.m_niutou_bing_7);
			tm.removeTexture(R.drawable.m_niutou_bing_8);
			tm.removeTexture(R.drawable.m_niutou_bing_9);
		}else if(monsterName.equals("niutou_huiwei")){
			// Nine m_niutou_huiwei ids.
			tm.removeTexture(R.drawable.m_niutou_huiwei_1);	
			tm.removeTexture(R.drawable.m_niutou_huiwei_2);	
			tm.removeTexture(R.drawable.m_niutou_huiwei_3);
			tm.removeTexture(R.drawable.m_niutou_huiwei_4);
			tm.removeTexture(R.drawable.m_niutou_huiwei_5);	
			tm.removeTexture(R.drawable.m_niutou_huiwei_6);	
			tm.removeTexture(R.drawable.m_niutou_huiwei_7);
			tm.removeTexture(R.drawable.m_niutou_huiwei_8);
			tm.removeTexture(R.drawable.m_niutou_huiwei_9);
		}else if(monsterName.equals("niutou_jushou")){
			// Nine m_niutou_jushou ids.
			tm.removeTexture(R.drawable.m_niutou_jushou_1);	
			tm.removeTexture(R.drawable.m_niutou_jushou_2);	
			tm.removeTexture(R.drawable.m_niutou_jushou_3);
			tm.removeTexture(R.drawable.m_niutou_jushou_4);
			tm.removeTexture(R.drawable.m_niutou_jushou_5);	
			tm.removeTexture(R.drawable.m_niutou_jushou_6);	
			tm.removeTexture(R.drawable.m_niutou_jushou_7);
			tm.removeTexture(R.drawable.m_niutou_jushou_8);
			tm.removeTexture(R.drawable.m_niutou_jushou_9);
		}else if(monsterName.equals("niutou_qianfeng")){
			// Nine m_niutou_qianfeng ids, the last of the four soldier keys.
			tm.removeTexture(R.drawable.m_niutou_qianfeng_1);	
			tm.removeTexture(R.drawable.m_niutou_qianfeng_2);	
			tm.removeTexture(R.drawable.m_niutou_qianfeng_3);
			tm.removeTexture(R.drawable.m_niutou_qianfeng_4);
			tm.removeTexture(R.drawable.m_niutou_qianfeng_5);	
			tm.removeTexture(R.drawable.m_niutou_qianfeng_6);	
			tm.removeTexture(R.drawable.m_niutou_qianfeng_7);
			tm.removeTexture(R.drawable.m_niutou_qianfeng_8);
			tm.removeTexture(R.drawable.m_niutou_qianfeng_9);
		}else if(monsterName.equals("niutou_boss")){
			// The niutou_boss ids use the m_niuniu prefix with no underscore before the number,
			// from 1 to 11.
			tm.removeTexture(R.drawable.m_niuniu1);
			tm.removeTexture(R.drawable.m_niuniu2);
			tm.removeTexture(R.drawable.m_niuniu3);
			tm.removeTexture(R.drawable.m_niuniu4);
			tm.removeTexture(R.drawable.m_niuniu5);
			tm.removeTexture(R.drawable.m_niuniu6);
			tm.removeTexture(R.drawable.m_niuniu7);
			tm.removeTexture(R.drawable.m_niuniu8);
			tm.removeTexture(R.drawable.m_niuniu9);	
			tm.removeTexture(R.drawable.m_niuniu10);
			tm.removeTexture(R.drawable.m_niuniu11);
		}else if(monsterName.equals("only_eye")){
			// Eleven ids, only under this key.
			tm.removeTexture(R.drawable.m_onlyeye_1);	
			tm.removeTexture(R.drawable.m_onlyeye_2);	
			tm.removeTexture(R.drawable.m_onlyeye_3);
			tm.removeTexture(R.drawable.m_onlyeye_4);
			tm.removeTexture(R.drawable.m_onlyeye_5);	
			tm.removeTexture(R.drawable.m_onlyeye_6);	
			tm.removeTexture(R.drawable.m_onlyeye_7);	
			tm.removeTexture(R.drawable.m_onlyeye_8);	
			tm.removeTexture(R.drawable.m_onlyeye_9);	
			tm.removeTexture(R.drawable.m_onlyeye_10);	
			tm.removeTexture(R.drawable.m_onlyeye_11);
		}else if(monsterName.equals("quzhuzhe")){
			// quzhuzhe, tianzhiquzhuzhe and fuzhiquzhuzhe each release six ids under their own
			// prefix; none are shared among them.
			tm.removeTexture(R.drawable.m_quzhuzhe_1);	
			tm.removeTexture(R.drawable.m_quzhuzhe_2);
			tm.removeTexture(R.drawable.m_quzhuzhe_3);
			tm.removeTexture(R.drawable.m_quzhuzhe_4);
			tm.removeTexture(R.drawable.m_quzhuzhe_5);	
			tm.removeTexture(R.drawable.m_quzhuzhe_6);
		}else if(monsterName.equals("shijianqibing")){
			// Six ids, only under this key.
			tm.removeTexture(R.drawable.m_shijianqibing_1);	
			tm.removeTexture(R.drawable.m_shijianqibing_2);	
			tm.removeTexture(R.drawable.m_shijianqibing_3);
			tm.removeTexture(R.drawable.m_shijianqibing_4);
			tm.removeTexture(R.drawable.m_shijianqibing_5);	
			tm.removeTexture(R.drawable.m_shijianqibing_6);
		}else if(monsterName.equals("shijuren_laer")){
			// The key is shijuren_laer but the ids use the m_shirenlazheer prefix.
			tm.removeTexture(R.drawable.m_shirenlazheer_1);	
			tm.removeTexture(R.drawable.m_shirenlazheer_2);	
			tm.removeTexture(R.drawable.m_shirenlazheer_3);
			tm.removeTexture(R.drawable.m_shirenlazheer_4);
		}else if(monsterName.equals("sishen")){
			// Sixteen m_sishen ids and six m_sishentexiao ids, 22 removals, none shared.
			tm.removeTexture(R.drawable.m_sishen_1);	
			tm.removeTexture(R.drawable.m_sishen_2);	
			tm.removeTexture(R.drawable.m_sishen_3);
			tm.removeTexture(R.drawable.m_sishen_4);
			tm.removeTexture(R.drawable.m_sishen_5);	
			tm.removeTexture(R.drawable.m_sishen_6);	
			tm.removeTexture(R.drawable.m_sishen_7);
			tm.removeTexture(R.drawable.m_sishen_8);
			tm.removeTexture(R.drawable.m_sishen_9);	
			tm.removeTexture(R.drawable.m_sishen_10);	
			tm.removeTexture(R.drawable.m_sishen_11);	
			tm.removeTexture(R.drawable.m_sishen_12);	
			tm.removeTexture(R.drawable.m_sishen_13);
			tm.removeTexture(R.drawable.m_sishen_14);
			tm.removeTexture(R.drawable.m_sishen_15);
			tm.removeTexture(R.drawable.m_sishen_16);
			tm.removeTexture(R.drawable.m_sishentexiao_1);
			tm.removeTexture(R.drawable.m_sishentexiao_2);
			tm.removeTexture(R.drawable.m_sishentexiao_3);
			tm.removeTexture(R.drawable.m_sishentexiao_4);
			tm.removeTexture(R.drawable.m_sishentexiao_5);
			tm.removeTexture(R.drawable.m_sishentexiao_6);
		}else if(monsterName.equals("tianzhiquzhuzhe")){
			// Six m_tianquzhuzhe ids.
			tm.removeTexture(R.drawable.m_tianquzhuzhe_1);	
			tm.removeTexture(R.drawable.m_tianquzhuzhe_2);
			tm.removeTexture(R.drawable.m_tianquzhuzhe_3);
			tm.removeTexture(R.drawable.m_tianquzhuzhe_4);
			tm.removeTexture(R.drawable.m_tianquzhuzhe_5);	
			tm.removeTexture(R.drawable.m_tianquzhuzhe_6);
		}else if(monsterName.equals("weibo")){
			// Nine m_weiboboss ids and the shared m_yandan run, 27 removals, the most of any
			// branch.
			tm.removeTexture(R.drawable.m_weiboboss_1);
			tm.removeTexture(R.drawable.m_weiboboss_2);
			tm.removeTexture(R.drawable.m_weiboboss_3);
			tm.removeTexture(R.drawable.m_weiboboss_4);
			tm.removeTexture(R.drawable.m_weiboboss_5);
			tm.removeTexture(R.drawable.m_weiboboss_6);
			tm.removeTexture(R.drawable.m_weiboboss_7);
			tm.removeTexture(R.drawable.m_weiboboss_8);
			tm.removeTexture(R.drawable.m_weiboboss_9);	
			tm.removeTexture(R.drawable.m_yandan_1);
			tm.removeTexture(R.drawable.m_yandan_2);
			tm.removeTexture(R.drawable.m_yandan_3);
			tm.removeTexture(R.drawable.m_yandan_4);
			tm.removeTexture(R.drawable.m_yandan_5);
			tm.removeTexture(R.drawable.m_yandan_6);
			tm.removeTexture(R.drawable.m_yandan_7);
			tm.removeTexture(R.drawable.m_yandan_8);
			tm.removeTexture(R.drawable.m_yandan_9);
			tm.removeTexture(R.drawable.m_yandan_10);
			tm.removeTexture(R.drawable.m_yandan_11);
			tm.removeTexture(R.drawable.m_yandan_12);
			tm.removeTexture(R.drawable.m_yandan_13);
			tm.removeTexture(R.drawable.m_yandan_14);
			tm.removeTexture(R.drawable.m_yandan_15);
			tm.removeTexture(R.drawable.m_yandan_16);
			tm.removeTexture(R.drawable.m_yandan_17);
			tm.removeTexture(R.drawable.m_yandan_18);		
		}else if(monsterName.equals("renoushi_wuni")){
			// The body ids use the niwu order while the key says wuni; the m_tuci pair is shared.
			tm.removeTexture(R.drawable.m_niwurenoushi_1);	
			tm.removeTexture(R.drawable.m_niwurenoushi_2);	
			tm.removeTexture(R.drawable.m_tuci_qian);
			tm.removeTexture(R.drawable.m_tuci_hou);
		}else if(monsterName.equals("renoushi_yanshi")){
			// Two body ids, listed 2 before 1, then the shared m_tuci pair.
			tm.removeTexture(R.drawable.m_yanshirenoushi_2);	
			tm.removeTexture(R.drawable.m_yanshirenoushi_1);	
			tm.removeTexture(R.drawable.m_tuci_qian);
			tm.removeTexture(R.drawable.m_tuci_hou);
		}else if(monsterName.equals("yechawang")){
			// Six m_yechawang ids and the m_koushui pair shared with ailisi and yecha.
			tm.removeTexture(R.drawable.m_yechawang_1);	
			tm.removeTexture(R.drawable.m_yechawang_2);	
			tm.removeTexture(R.drawable.m_yechawang_3);
			tm.removeTexture(R.drawable.m_yechawang_4);
			tm.removeTexture(R.drawable.m_yechawang_5);
			tm.removeTexture(R.drawable.m_yechawang_6);
			tm.removeTexture(R.drawable.m_koushui_qian);
			tm.removeTexture(R.drawable.m_koushui_hou);
		}else if(monsterName.equals("zhadan_kage")){
			// m_paodan sits between the two zhadan_kage ids and is shared with longtou_paodan.
			tm.removeTexture(R.drawable.m_zhadan_kage);
			tm.removeTexture(R.drawable.m_paodan);
			tm.removeTexture(R.drawable.m_zhadan_kage_2);
		}else if(monsterName.equals("zhangyu_boss")){
			// Six ids; the smaller zhangyu keys below each release one id of their own.
			tm.removeTexture(R.drawable.m_zhangyu_boss_1);	
			tm.removeTexture(R.drawable.m_zhangyu_boss_2);	
			tm.removeTexture(R.drawable.m_zhangyu_boss_3);	
			tm.removeTexture(R.drawable.m_zhangyu_boss_4);	
			tm.removeTexture(R.drawable.m_zhangyu_boss_5);	
			tm.removeTexture(R.drawable.m_zhangyu_boss_6);
		}else if(monsterName.equals("zhangyu_xiao")){
			// One id, only under this key.
			tm.removeTexture(R.drawable.m_zhangyu_xiao);
		}else if(monsterName.equals("zhangyu_zhong")){
			// One id, only under this key.
			tm.removeTexture(R.drawable.m_zhangyu_zhong);
		}else if(monsterName.equals("zhangfuzhe_daoge")){
			// Two daoge ids, listed 2 before 1, then the shared m_tuci pair.
			tm.removeTexture(R.drawable.m_daoge_2);		
			tm.removeTexture(R.drawable.m_daoge_1);
			tm.removeTexture(R.drawable.m_tuci_qian);
			tm.removeTexture(R.drawable.m_tuci_hou);
		}else if(monsterName.equals("fuzhiquzhuzhe")){
			// Six m_fuzhiquzhuzhe ids.
			tm.removeTexture(R.drawable.m_fuzhiquzhuzhe_1);	
			tm.removeTexture(R.drawable.m_fuzhiquzhuzhe_2);	
			tm.removeTexture(R.drawable.m_fuzhiquzhuzhe_3);
			tm.removeTexture(R.drawable.m_fuzhiquzhuzhe_4);
			tm.removeTexture(R.drawable.m_fuzhiquzhuzhe_5);	
			tm.removeTexture(R.drawable.m_fuzhiquzhuzhe_6);
		}else if(monsterName.equals("shijuren_qingtong")){
			// The key is shijuren_qingtong but the ids use the plain m_shijuren prefix.
			tm.removeTexture(R.drawable.m_shijuren_1);	
			tm.removeTexture(R.drawable.m_shijuren_2);	
			tm.removeTexture(R.drawable.m_shijuren_3);
			tm.removeTexture(R.drawable.m_shijuren_4);
		}else if(monsterName.equals("kage")){
			// m_kage and the shared m_gebuling_stone.
			tm.removeTexture(R.drawable.m_kage);			
			tm.removeTexture(R.drawable.m_gebuling_stone);
		}else if(monsterName.equals("dajiangjun")){
			// m_yiai and the shared m_gebuling_stone.
			tm.removeTexture(R.drawable.m_yiai);			
			tm.removeTexture(R.drawable.m_gebuling_stone);
		}else if(monsterName.equals("GBL_jiaozhu")){
			// m_jiaozhu and the shared m_feidao.
			tm.removeTexture(R.drawable.m_jiaozhu);					
			tm.removeTexture(R.drawable.m_feidao);
		}else if(monsterName.equals("GBL_jishi")){
			// m_gbl_jishi and the shared m_feidao.
			tm.removeTexture(R.drawable.m_gbl_jishi);				
			tm.removeTexture(R.drawable.m_feidao);
		}else if(monsterName.equals("jushushouhu")){
			// Twelve ids, only under this key.
			tm.removeTexture(R.drawable.m_jushushouhu_1);	
			tm.removeTexture(R.drawable.m_jushushouhu_2);	
			tm.removeTexture(R.drawable.m_jushushouhu_3);
			tm.removeTexture(R.drawable.m_jushushouhu_4);
			tm.removeTexture(R.drawable.m_jushushouhu_5);
			tm.removeTexture(R.drawable.m_jushushouhu_6);
			tm.removeTexture(R.drawable.m_jushushouhu_7);
			tm.removeTexture(R.drawable.m_jushushouhu_8);
			tm.removeTexture(R.drawable.m_jushushouhu_9);	
			tm.removeTexture(R.drawable.m_jushushouhu_10);	
			tm.removeTexture(R.drawable.m_jushushouhu_11);	
			tm.removeTexture(R.drawable.m_jushushouhu_12);
		}else if(monsterName.equals("shujing")){
			// Twelve ids, only under this key.
			tm.removeTexture(R.drawable.m_shujing_1);	
			tm.removeTexture(R.drawable.m_shujing_2);	
			tm.removeTexture(R.drawable.m_shujing_3);
			tm.removeTexture(R.drawable.m_shujing_4);
			tm.removeTexture(R.drawable.m_shujing_5);
			tm.removeTexture(R.drawable.m_shujing_6);
			tm.removeTexture(R.drawable.m_shujing_7);
			tm.removeTexture(R.drawable.m_shujing_8);
			tm.removeTexture(R.drawable.m_shujing_9);	
			tm.removeTexture(R.drawable.m_shujing_10);	
			tm.removeTexture(R.drawable.m_shujing_11);	
			tm.removeTexture(R.drawable.m_shujing_12);
		}else if(monsterName.equals("shumo")){
			// Twelve ids, only under this key.
			tm.removeTexture(R.drawable.m_shumo_1);	
			tm.removeTexture(R.drawable.m_shumo_2);	
			tm.removeTexture(R.drawable.m_shumo_3);
			tm.removeTexture(R.drawable.m_shumo_4);
			tm.removeTexture(R.drawable.m_shumo_5);
			tm.removeTexture(R.drawable.m_shumo_6);
			tm.removeTexture(R.drawable.m_shumo_7);
			tm.removeTexture(R.drawable.m_shumo_8);
			tm.removeTexture(R.drawable.m_shumo_9);	
			tm.removeTexture(R.drawable.m_shumo_10);	
			tm.removeTexture(R.drawable.m_shumo_11);	
			tm.removeTexture(R.drawable.m_shumo_12);
		}else if(monsterName.equals("yecha")){
			// Six m_yecha ids and the m_koushui pair, the third key to release it.
			tm.removeTexture(R.drawable.m_yecha_1);	
			tm.removeTexture(R.drawable.m_yecha_2);	
			tm.removeTexture(R.drawable.m_yecha_3);
			tm.removeTexture(R.drawable.m_yecha_4);
			tm.removeTexture(R.drawable.m_yecha_5);
			tm.removeTexture(R.drawable.m_yecha_6);
			tm.removeTexture(R.drawable.m_koushui_qian);
			tm.removeTexture(R.drawable.m_koushui_hou);
		}else if(monsterName.equals("duolier")){
			// Three body ids (the first unnumbered) and twelve m_duolierzidan ids, 15 in all.
			tm.removeTexture(R.drawable.m_duolier);	
			tm.removeTexture(R.drawable.m_duolier2);	
			tm.removeTexture(R.drawable.m_duolier3);
			tm.removeTexture(R.drawable.m_duolierzidan_1);
			tm.removeTexture(R.drawable.m_duolierzidan_2);
			tm.removeTexture(R.drawable.m_duolierzidan_3);
			tm.removeTexture(R.drawable.m_duolierzidan_4);
			tm.removeTexture(R.drawable.m_duolierzidan_5);
			tm.removeTexture(R.drawable.m_duolierzidan_6);
			tm.removeTexture(R.drawable.m_duolierzidan_7);
			tm.removeTexture(R.drawable.m_duolierzidan_8);
			tm.removeTexture(R.drawable.m_duolierzidan_9);	
			tm.removeTexture(R.drawable.m_duolierzidan_10);
			tm.removeTexture(R.drawable.m_duolierzidan_11);
			tm.removeTexture(R.drawable.m_duolierzidan_12);
		}else if(monsterName.equals("duolierxiao")){
			// A single id, kept apart from the duolier ids above, so unloading this key leaves the
			// larger duolier set in place.
			tm.removeTexture(R.drawable.m_duolier_xiao);
		}else if(monsterName.equals("zuiezhiyanleft")){
			// Five m_zuiezhiyan ids, m_yanjingpaodan, and the nine shared m_jiguang ids, 15
			// removals.
			tm.removeTexture(R.drawable.m_zuiezhiyan_1);	
			tm.removeTexture(R.drawable.m_zuiezhiyan_2);	
			tm.removeTexture(R.drawable.m_zuiezhiyan_3);
			tm.removeTexture(R.drawable.m_zuiezhiyan_4);
			tm.removeTexture(R.drawable.m_zuiezhiyan_5);
			tm.removeTexture(R.drawable.m_yanjingpaodan);
			tm.removeTexture(R.drawable.m_jiguang_1);
			tm.removeTexture(R.drawable.m_jiguang_2);
			tm.removeTexture(R.drawable.m_jiguang_3);
			tm.removeTexture(R.drawable.m_jiguang_4);
			tm.removeTexture(R.drawable.m_jiguang_5);
			tm.removeTexture(R.drawable.m_jiguang_6);
			tm.removeTexture(R.drawable.m_jiguang_7);
			tm.removeTexture(R.drawable.m_jiguang_8);
			tm.removeTexture(R.drawable.m_jiguang_9);				
		}else if(monsterName.equals("bulanci")){
			// The same 23 ids as bu_lan_ci, in the same order.
			tm.removeTexture(R.drawable.m_bulanci_1);	
			tm.removeTexture(R.drawable.m_bulanci_2);		
			tm.removeTexture(R.drawable.m_bulanci_3);
			tm.removeTexture(R.drawable.m_bulanci_4);
			tm.removeTexture(R.drawable.m_bulanci_5);
			tm.removeTexture(R.drawable.m_yandan_1);
			tm.removeTexture(R.drawable.m_yandan_2);
			tm.removeTexture(R.drawable.m_yandan_3);
			tm.removeTexture(R.drawable.m_yandan_4);
			tm.removeTexture(R.drawable.m_yandan_5);
			tm.removeTexture(R.drawable.m_yandan_6);
			tm.removeTexture(R.drawable.m_yandan_7);
			tm.removeTexture(R.drawable.m_yandan_8);
			tm.removeTexture(R.drawable.m_yandan_9);
			tm.removeTexture(R.drawable.m_yandan_10);
			tm.removeTexture(R.drawable.m_yandan_11);
			tm.removeTexture(R.drawable.m_yandan_12);
			tm.removeTexture(R.drawable.m_yandan_13);
			tm.removeTexture(R.drawable.m_yandan_14);
			tm.removeTexture(R.drawable.m_yandan_15);
			tm.removeTexture(R.drawable.m_yandan_16);
			tm.removeTexture(R.drawable.m_yandan_17);
			tm.removeTexture(R.drawable.m_yandan_18);		
		}else if(monsterName.equals("zhangyuguai")){
			// Nine ids under the m_zhanyuwang_boss prefix; the key is zhangyuguai.
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_1);	
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_2);		
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_3);
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_4);
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_5);
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_6);
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_9);
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_10);	
			tm.removeTexture(R.drawable.m_zhanyuwang_boss_11);
		}else if(monsterName.equals("huanghundaoshi")){
			// The last branch. A key that reaches here unmatched falls out of the chain with no
			// removal and no error, after only the log line.
			tm.removeTexture(R.drawable.m_huanghundaoshi);		
			tm.removeTexture(R.drawable.m_feidao);
		}		
	}
}
