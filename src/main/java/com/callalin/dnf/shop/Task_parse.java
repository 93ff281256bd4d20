/*
 * Contract for reading a task list from an XML stream and writing one back as a string;
 * Task_Saxxml implements it with SAX.
 */
package com.callalin.dnf.shop;

import java.io.InputStream;
import java.util.List;

public interface Task_parse {
	/**
	 * 任务接口
	 */
	
	public List<Task_datadetal> parse(InputStream is)throws Exception;
	public  String serialize(List<Task_datadetal> data)throws Exception;

}
