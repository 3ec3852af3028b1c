/*
 * Parses data/storydata.xml into guide dialog data held in three static fields: two flat section
 * arrays and a nested map of dialog groups. loadStory must run before they are read. Each field is
 * assigned only when its part of the document is reached, so a failure keeps the fields already
 * built and leaves later ones unchanged. parseSection turns one section element's attributes into
 * a StorySection for all three parts.
 */
package com.game.pet.screen.ui.guide;

import com.dalretec.candy.util.DebugLog;
import com.dalretec.candy.util.GraphicsHelper;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StoryData
{
  /**
   * Keyed by the map's name as an Integer; each DialogMap keys its ranks by name, and each rank
   * keys its floors by name, ending in a SectionGroup.
   */
  public static HashMap maps;
  public static StorySection[] activeRewardSections;
  public static StorySection[] tempSkillSections;

  public static void loadStory()
  {
    try
    {
      String path = "data/storydata.xml";

      Element docRoot = GraphicsHelper.loadDocument(path, false).getDocumentElement();

      // 新手主动获取说明
      Element tempSkillRoot = (Element)docRoot.getElementsByTagName("teachActiveReward").item(0);
      // getElementsByTagName searches all descendants in document order; if there is no
      // teachActiveReward element, item(0) is null and this call throws.
      NodeList sections = tempSkillRoot.getElementsByTagName("section");
      activeRewardSections = new StorySection[sections.getLength()];
      for(int i = 0; i < sections.getLength(); i++)
      {
    	  activeRewardSections[i] = new StorySection();
    	  // Section ids are 1-based positions within their own list.
    	  activeRewardSections[i].setSectionId(i + 1);
    	  Element sectionXML = (Element)sections.item(i);
          parseSection(activeRewardSections[i], sectionXML);
      }
      
      // 临时技能说明
      tempSkillRoot = (Element)docRoot.getElementsByTagName("tempSkill").item(0);
      sections = tempSkillRoot.getElementsByTagName("section");
      tempSkillSections = new StorySection[sections.getLength()];
      for(int i = 0; i < sections.getLength(); i++)
      {
    	  tempSkillSections[i] = new StorySection();
    	  tempSkillSections[i].setSectionId(i + 1);
    	  Element sectionXML = (Element)sections.item(i);
          parseSection(tempSkillSections[i], sectionXML);
      }

      NodeList mapData = docRoot.getElementsByTagName("map");
      maps = new HashMap();
      DebugLog.print("mapData len:" + mapData.getLength());
      for(int i = 0; i < mapData.getLength(); i++)
      {
    	  DialogMap dm = new DialogMap();
    	  Element mapXML = (Element)mapData.item(i);
          // A repeated map name replaces the earlier entry; a non-numeric name throws and ends
          // loading.
          int key = Integer.valueOf(mapXML.getAttribute("name"));
          maps.put(key, dm);
          NodeList ranks = mapXML.getElementsByTagName("rank");
          dm.entries = new HashMap();
          DebugLog.print("ranks len:" + ranks.getLength());
          for(int j = 0; j < ranks.getLength(); j++)
          {
        	  DialogIndex s = new DialogIndex();
        	  Element rankXML = (Element)ranks.item(j);
        	  s.index = Integer.valueOf(rankXML.getAttribute("name"));
        	  dm.entries.put(s.index, s);
              NodeList floorList = rankXML.getElementsByTagName("floor");
              s.entries = new HashMap();
              DebugLog.print("floors len:" + floorList.getLength());
              for(int z = 0; z < floorList.getLength(); z++)
              {
            	  SectionGroup floor = new SectionGroup();
            	  Element floorXML = (Element)floorList.item(z);
            	  String value = floorXML.getAttribute("firstTeachType");
                  // floor.firstTeachType is -1 when the attribute is absent.
                  if(!value.equals(""))
            	   floor.firstTeachType = Integer.valueOf(value);
                  else
                   floor.firstTeachType= -1;	  
            	  floor.layerId = Integer.valueOf(floorXML.getAttribute("name"));
            	  // A repeated floor name keeps only the last floor.
            	  s.entries.put(floor.layerId, floor);
                  
            	  
            	  NodeList sectionList = floorXML.getElementsByTagName("section");
            	  floor.sections = new StorySection[sectionList.getLength()];
            	  for(int x = 0; x < sectionList.getLength(); x++)
                  {
            		  floor.sections[x] = new StorySection();
            		  floor.sections[x].setSectionId(x + 1);
                	  Element sectionXML = (Element)sectionList.item(x);
                      parseSection(floor.sections[x], sectionXML);
                  }
              }
          }
      }
      
      DebugLog.print(maps.toString());
    }
    catch (Exception e)
    {
      // Loading stops at the first exception, which can leave maps partly filled.
      e.printStackTrace();
    }
  }

  private static void parseSection(StorySection section, Element sectionXML)
  {
    String value = sectionXML.getAttribute("Mask");
    // Boolean.valueOf is true only for "true" in any case, so an absent Mask gives false.
    section.setHasMask(Boolean.valueOf(value).booleanValue());

    value = sectionXML.getAttribute("DialogY");
    // DOM getAttribute returns an empty string for an absent attribute, which is what sets 0 here.
    if ((value == null) || (value.equals("")))
    {
      section.setDialogY(0);
    }
    else {
      section.setDialogY(Integer.valueOf(value).intValue());
    }
    value = sectionXML.getAttribute("FromLeft");
    section.setFromLeft(Boolean.valueOf(value).booleanValue());

    value = sectionXML.getAttribute("StoryTxt");
    if ((value != null) && (!value.equals("")))
    {
      value = value.replace("$%^*", "\n");
      // Example: "Hi$%^*youdbdbdbBye" becomes two lines, "Hi\nyou" and "Bye".
      String[] dialogContent = value.split("dbdbdb");
      section.setDialogContent(dialogContent);
      // RoleName and RolePicIndex are read only when there is story text, and then the picture
      // index must be numeric.
      section.setRoleName(sectionXML.getAttribute("RoleName"));
      section.setRolePicIndex(Integer.valueOf(sectionXML.getAttribute("RolePicIndex")).intValue());
    }

    value = sectionXML.getAttribute("TeachZone");
    if ((value != null) && (!value.equals("")))
    {
      String[] rect = value.split(",");
      // "10,20,300,80" gives a rectangle at x 10, y 20, 300 wide and 80 high; fewer than four
      // parts or spaces around a number throw.
      section.setZone(new Rectangle(Integer.valueOf(rect[0]).intValue(), Integer.valueOf(rect[1]).intValue(), Integer.valueOf(rect[2]).intValue(), Integer.valueOf(rect[3]).intValue()));
    }

    value = sectionXML.getAttribute("TeachArrow");
    if ((value != null) && (!value.equals("")))
    {
      String[] arrow = value.split(",");
      // "100,200,90" places the arrow at (100, 200) and sets rotation 90.
      section.setArrow(new Vector2(Integer.valueOf(arrow[0]).intValue(), Integer.valueOf(arrow[1]).intValue()));
      section.setArrowRotation(Integer.valueOf(arrow[2]).intValue());
    }
    value = sectionXML.getAttribute("TeachType");
    if ((value != null) && (!value.equals("")))
    {
      // Without TeachType the section keeps the value it was created with.
      section.setTeachType(Integer.valueOf(value).intValue());
    }
    value = sectionXML.getAttribute("nextTeachType");
    if ((value != null) && (!value.equals("")))
    {
      // -1 marks a section with no nextTeachType.
      section.setTriggerId(Integer.valueOf(value).intValue());
    }
    else
    {
      section.setTriggerId(-1);
    }
  }
}
