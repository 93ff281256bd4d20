/*
 * Maps a task id to a new instance of the matching numbered task class, passing along the game
 * layer that the task's constructor stores. Ids 1 to 90 each have one case, and any other id
 * matches none, so null is returned. Task.award calls it with id+1 to open the follow-up task. The
 * shown subclasses set their own id to the same number, for example Task_10 sets id 10.
 */
package com.callalin.dnf.task;

import com.callalin.dnf.GameLayer;

public class TaskFactory {
	/**
	 * _layer is passed through unchanged; each task keeps it in its layer field and uses it for
	 * dialogs, for uiShow and to reach the role.
	 */
	public static Task instance(int taskID,GameLayer _layer){
		// Stays null when no case matches.
		Task task = null;
		// Each call builds a fresh instance, so state starts at the int default 0 and the first
		// dialog uses the state-0 lines. Callers that need a saved state must apply it with
		// setState before showing the dialog.
		switch (taskID) {
		// Case n constructs Task_n. Adding a task means adding its class and a case here, since
		// award reaches later tasks only through this switch.
		case 1:
			task = new Task_1(_layer);
			break;
		case 2:
			task = new Task_2(_layer);
			break;
		case 3:
			task = new Task_3(_layer);
			break;
		case 4:
			task = new Task_4(_layer);
			break;
		case 5:
			task = new Task_5(_layer);
			break;
		case 6:
			task = new Task_6(_layer);
			break;
		case 7:
			task = new Task_7(_layer);
			break;
		case 8:
			task = new Task_8(_layer);
			break;
		case 9:
			task = new Task_9(_layer);
			break;
		case 10:
			task = new Task_10(_layer);
			break;
		case 11:
			task = new Task_11(_layer);
			break;
		case 12:
			task = new Task_12(_layer);
			break;
		case 13:
			task = new Task_13(_layer);
			break;
		case 14:
			task = new Task_14(_layer);
			break;
		case 15:
			task = new Task_15(_layer);
			break;
		case 16:
			task = new Task_16(_layer);
			break;
		case 17:
			task = new Task_17(_layer);
			break;
		case 18:
			task = new Task_18(_layer);
			break;
		case 19:
			task = new Task_19(_layer);
			break;
		case 20:
			task = new Task_20(_layer);
			break;
		case 21:
			task = new Task_21(_layer);
			break;
		case 22:
			task = new Task_22(_layer);
			break;
		case 23:
			task = new Task_23(_layer);
			break;
		case 24:
			task = new Task_24(_layer);
			break;
		case 25:
			task = new Task_25(_layer);
			break;
		case 26:
			task = new Task_26(_layer);
			break;
		case 27:
			task = new Task_27(_layer);
			break;
		case 28:
			task = new Task_28(_layer);
			break;
		case 29:
			task = new Task_29(_layer);
			break;
		case 30:
			task = new Task_30(_layer);
			break;
		case 31:
			task = new Task_31(_layer);
			break;
		case 32:
			task = new Task_32(_layer);
			break;
		case 33:
			task = new Task_33(_layer);
			break;
		case 34:
			task = new Task_34(_layer);
			break;
		case 35:
			task = new Task_35(_layer);
			break;
		case 36:
			task = new Task_36(_layer);
			break;
		case 37:
			task = new Task_37(_layer);
			break;
		case 38:
			task = new Task_38(_layer);
			break;
		case 39:
			task = new Task_39(_layer);
			break;
		case 40:
			task = new Task_40(_layer);
			break;
		case 41:
			task = new Task_41(_layer);
			break;
		case 42:
			task = new Task_42(_layer);
			break;
		case 43:
			task = new Task_43(_layer);
			break;
		case 44:
			task = new Task_44(_layer);
			break;
		case 45:
			task = new Task_45(_layer);
			break;
		case 46:
			task = new Task_46(_layer);
			break;
		case 47:
			task = new Task_47(_layer);
			break;
		case 48:
			task = new Task_48(_layer);
			break;
		case 49:
			task = new Task_49(_layer);
			break;
		case 50:
			task = new Task_50(_layer);
			break;
		case 51:
			task = new Task_51(_layer);
			break;
		case 52:
			task = new Task_52(_layer);
			break;
		case 53:
			task = new Task_53(_layer);
			break;
		case 54:
			task = new Task_54(_layer);
			break;
		case 55:
			task = new Task_55(_layer);
			break;
		case 56:
			task = new Task_56(_layer);
			break;
		case 57:
			task = new Task_57(_layer);
			break;
		case 58:
			task = new Task_58(_layer);
			break;
		case 59:
			task = new Task_59(_layer);
			break;
		case 60:
			task = new Task_60(_layer);
			break;
		case 61:
			task = new Task_61(_layer);
			break;
		case 62:
			task = new Task_62(_layer);
			break;
		case 63:
			task = new Task_63(_layer);
			break;
		case 64:
			task = new Task_64(_layer);
			break;
		case 65:
			task = new Task_65(_layer);
			break;
		case 66:
			task = new Task_66(_layer);
			break;
		case 67:
			task = new Task_67(_layer);
			break;
		case 68:
			task = new Task_68(_layer);
			break;
		case 69:
			task = new Task_69(_layer);
			break;
		case 70:
			task = new Task_70(_layer);
			break;
		case 71:
			task = new Task_71(_layer);
			break;
		case 72:
			task = new Task_72(_layer);
			break;
		case 73:
			task = new Task_73(_layer);
			break;
		case 74:
			task = new Task_74(_layer);
			break;
		case 75:
			task = new Task_75(_layer);
			break;
		case 76:
			task = new Task_76(_layer);
			break;
		case 77:
			task = new Task_77(_layer);
			break;
		case 78:
			task = new Task_78(_layer);
			break;
		case 79:
			task = new Task_79(_layer);
			break;
		case 80:
			task = new Task_80(_layer);
			break;
		case 81:
			task = new Task_81(_layer);
			break;
		case 82:
			task = new Task_82(_layer);
			break;
		case 83:
			task = new Task_83(_layer);
			break;
		case 84:
			task = new Task_84(_layer);
			break;
		case 85:
			task = new Task_85(_layer);
			break;
		case 86:
			task = new Task_86(_layer);
			break;
		case 87:
			task = new Task_87(_layer);
			break;
		case 88:
			task = new Task_88(_layer);
			break;
		case 89:
			task = new Task_89(_layer);
			break;
		case 90:
			task = new Task_90(_layer);
			// 90 is the highest mapped id; award from task 90 asks for id 91, which has no case.
			break;

		}
		
		// Callers must check for null when the id may fall outside 1 to 90.
		return task;
		
	}
}
