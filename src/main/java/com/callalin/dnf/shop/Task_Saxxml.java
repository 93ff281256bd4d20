/*
 * Reads and writes task XML. The root is Tasks_style, with one string element per task carrying an
 * id attribute, and children consumable (id as attribute, count as text), equipment, equipment1,
 * gold and ex, each an int as text. parse runs a namespace-aware SAX parser with the inner
 * handler, which builds one Task_datadetal per string element. serialize drives a
 * TransformerHandler by hand to emit the same shape. Task_showID must be set before parse, because
 * the handler compares each record's id against it.
 */
package com.callalin.dnf.shop;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

public class Task_Saxxml implements Task_parse {
	
	/**
	 * Only a record whose id equals this value gets Task_ID set; the others keep 0 but are still
	 * returned. For example, with 3 set, ids 3 and 5 come back as Task_ID 3 and 0.
	 */
	public int Task_showID;
	public int getTask_showID() {
		return Task_showID;
	}

	public void setTask_showID(int task_showID) {
		Task_showID = task_showID;
	}

	public boolean isGonext=true;
	 

	@Override
	public List<Task_datadetal> parse(InputStream is) throws Exception {
		//1.创建工厂
		SAXParserFactory factory=SAXParserFactory.newInstance();
		// The handler matches on localName, which SAX may leave empty when namespace awareness is
		// off.
		factory.setNamespaceAware(true);
		//2.获得解析器
		SAXParser parser=factory.newSAXParser();
		//3.创建事件处理器
		Myhandler handler=new Myhandler();
		//4.解析
		parser.parse(is, handler);
		//5.返回集合对象
		return handler.getDatas();
	}

	@Override
	public String serialize(List<Task_datadetal> datas) throws Exception  {
		//1.获得一个事务处理器工厂
		SAXTransformerFactory factory=(SAXTransformerFactory) TransformerFactory.newInstance();
		//2.获得事务处理器
		TransformerHandler handler=factory.newTransformerHandler();
		//3.获得转换器
		Transformer transformer=handler.getTransformer();
		//4.设置转换器的输出属性
		transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
		//5.流对象
		StringWriter writer =new StringWriter();
		//6.设置结果
		Result result = new StreamResult(writer);
		//7.告诉处理器结果
		handler.setResult(result);
		//8.序列化操作
		String uri = "";
		// With empty uri and localName, the serializer names each element by its qName argument
		// alone.
		String localName = "";
		//序列化标签
		handler.startDocument();
		AttributesImpl attrs =new AttributesImpl();
		handler.startElement(uri, localName, "Tasks_style", null);
		for (Task_datadetal data : datas) {
			// attrs is shared by every record, so it is cleared first to hold only this record's
			// id.
			attrs.clear();
			// The child elements below get these same attributes, except consumable, which carries
			// the consumable id so it survives serialize then parse.
			attrs.addAttribute(uri, localName, "id", "string", String.valueOf(data.getTask_ID()));
			handler.startElement(uri, localName, "string", attrs);
			//序列化子标签			
			AttributesImpl consumableAttrs = new AttributesImpl();
			consumableAttrs.addAttribute(uri, localName, "id", "string", String.valueOf(data.getConsumable_ID()));
			handler.startElement(uri, localName, "consumable", consumableAttrs);
			// Values are written as decimal text, the form Integer.parseInt reads back in parse.
			char[] ch =String.valueOf(data.getConsumable_Num()).toCharArray();
			handler.characters(ch, 0, ch.length);
			handler.endElement(uri, localName, "consumable");
			
			handler.startElement(uri, localName, "equipment", attrs);
			ch =String.valueOf(data.getEquipment()).toCharArray();
			handler.characters(ch, 0, ch.length);
			handler.endElement(uri, localName, "equipment");
			
			// equipment1 carries the equipmentg field, and parse maps it back to the same field.
			handler.startElement(uri, localName, "equipment1", attrs);
			ch =String.valueOf(data.getEquipmentg()).toCharArray();
			handler.characters(ch, 0, ch.length);
			handler.endElement(uri, localName, "equipment1");
			
			handler.startElement(uri, localName, "gold", attrs);
			ch =String.valueOf(data.getGold()).toCharArray();
			handler.characters(ch, 0, ch.length);
			handler.endElement(uri, localName, "gold");
			
			handler.startElement(uri, localName, "ex", attrs);
			ch =String.valueOf(data.getEx()).toCharArray();
			handler.characters(ch, 0, ch.length);
			handler.endElement(uri, localName, "ex");
			
			//结束标签
			handler.endElement(uri, localName, "string");
			
		}
		handler.endElement(uri, localName, "Tasks_style");
		handler.endDocument();
		// The result includes the XML declaration, since OMIT_XML_DECLARATION is set to no.
		return writer.toString();
	}
	//定义内部类
	private class 	Myhandler extends DefaultHandler{
		/**
		 * datas is created by startDocument, data is the record whose children are being read, and
		 * builder collects the current element's text.
		 */
		private List<Task_datadetal> datas;
		private Task_datadetal data;
		private StringBuilder builder;
		
		public List<Task_datadetal> getDatas() {
			return datas;
		}

		/**
		 * 当开始解析文档，该方法执行
		 */
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			datas = new ArrayList<Task_datadetal>();
			builder = new StringBuilder();

		}



		/**
		 *
		 * @param uri
		 * @param localName
		 * @param qName	标签名称
		 * @param attributes  标签属性集合
		 */
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// A string element with no id attribute, or with non-numeric text in it, makes
			// parseInt throw NumberFormatException, which aborts parse.
			if(localName.equals("string")){
				data = new Task_datadetal();			
				String kk =attributes.getValue("id");
				if (Integer.parseInt(kk) == getTask_showID()) {
					data.setTask_ID(Integer.parseInt(kk));
				}
			}
			// consumable must sit inside a string element, since data is still null before the
			// first one.
			if(localName.equals("consumable")){		
				String kk =attributes.getValue("id");//消耗品id
				data.setConsumable_ID(Integer.parseInt(kk));
			}
			//设置长度为0
			builder.setLength(0);
		}
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			// SAX may deliver one text node over several calls, so pieces are appended rather than
			// assigned.
			builder.append(ch, start, length);
		}
		@Override
		public void endDocument() throws SAXException {
			super.endDocument();

		}
		/**
		 *
		 * @param uri
		 * @param localName
		 * @param qName   标签名称
		 */
		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			// Each leaf's text is parsed as an int, so whitespace inside the tag or an empty
			// element makes parseInt throw.
			if(localName.equals("consumable")){ //消耗品数量
				data.setConsumable_Num(Integer.parseInt(builder.toString()));
			}else if(localName.equals("equipment")){ //装备编号
				data.setEquipment(Integer.parseInt(builder.toString()));

			}else if(localName.equals("equipment1")){ //装备编号
				data.setEquipmentg(Integer.parseInt(builder.toString()));


			}else if(localName.equals("gold")){ //金币
				data.setGold(Integer.parseInt(builder.toString()));
			}else if(localName.equals("ex")){ //经验
				data.setEx(Integer.parseInt(builder.toString()));
				
			}else if(localName.equals("string")){
				//当解析到string的时候，将其对象封装集合中
				datas.add(data);
			}
			
		}
		
		
		
		
	}
	
	

}
