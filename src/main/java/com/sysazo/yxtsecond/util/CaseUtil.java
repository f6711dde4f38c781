/*
 * Turns the short string codes for user role, case category, ID document type and case flow step
 * into Chinese display labels, and builds the fixed list of flow steps. Each lookup calls equals
 * on its argument, so a null code throws NullPointerException. Unknown codes give an empty string,
 * except in getCaseFlowName, which gives null.
 */
package com.sysazo.yxtsecond.util;

import com.sysazo.yxtsecond.bean.CaseFlowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件的工具类
 */
public class CaseUtil {
    
    /**
     * 判断用户身份：1:当事人；2:律师；
     */
    public static String getUserflag(String userflag){
        // Codes other than "1" and "2" leave this empty string as the result.
        String str="";
        if(userflag.equals("1")){
            str="当事人";
        }else if(userflag.equals("2")){
            str="律师";
        }
        return str;
    }

    /**
     * 案件类别：2:民事；6:行政；8:执行
     */
    public static String getCaseAjlb(String ajlb){
        // Only "2", "6" and "8" are mapped; any other code returns "".
        String str="";
        if(ajlb.equals("2")){
            str="民事";
        }else if(ajlb.equals("6")){
            str="行政";
        }else if(ajlb.equals("8")){
            str="执行";
        }
        return str;
    }
    /**
     * 证件类别：1:居民身份证；2:军官证；3:护照号；4:无身份证；255:其他
     */
    public static String getCaseZjlb(String zjlb){
        // Codes are compared as whole strings, so "01" does not match "1" and yields "".
        String str="";
        if(zjlb.equals("1")){
            str="居民身份证";
        }else if(zjlb.equals("2")){
            str="军官证";
        }else if(zjlb.equals("3")){
            str="护照号";
        }else if(zjlb.equals("4")){
            str="无身份证";
        }else if(zjlb.equals("255")){
            str="其他";
        }
        return str;
    }
    
    /**
     * 案件流程名称，未知类型返回null
     */
    public static String getCaseFlowName(String type){
        // Unlike the other lookups, an unmatched code returns null, so callers must check it
        // before showing it. The codes fall into groups that share their first four digits, 1001
        // to 1004.
        if(type.equals("1001001")){
            return "已立案";
        }else if(type.equals("1001002")){
            return "庭长确认分案";
        }else if(type.equals("1002001")){
            return "开庭公告";
        }else if(type.equals("1002002")){
            return "延长审限/延长执行期限";
        }else if(type.equals("1002003")){
            return "扣除审限";
        }else if(type.equals("1002004")){
            return "中止审理/中止执行";
        }else if(type.equals("1002005")){
            return "恢复审理";
        }else if(type.equals("1002006")){
            return "查明财产信息";
        }else if(type.equals("1002007")){
            return "执行措施";
        }else if(type.equals("1002008")){
            return "文书送达";
        }else if(type.equals("1002009")){
            return "变更承办人";
        }else if(type.equals("1002010")){
            return "变更审判组织成员";
        }else if(type.equals("1002011")){
            return "变更适用程序";
        }else if(type.equals("1003001")){
            return "结案";
        }else if(type.equals("1003002")){
            return "案款到账";
        }else if(type.equals("1003003")){
            return "案款发放";
        }else if(type.equals("1004001")){
            return "上诉/复议";
        }else if(type.equals("1004002")){
            return "卷宗移送";
        }else if(type.equals("1004003")){
            return "二审法院立案";
        }else{
            return null;
        }
    }
    
    
    
    /**
     * 设置案件流程
     */
    public static List<CaseFlowEntity> SetCaseFlow(){
        // Entries are added in ascending code order, and each label matches what getCaseFlowName
        // returns for the same code, so the two methods must be changed together. The third
        // constructor argument is null for every entry.
        List<CaseFlowEntity> list=new ArrayList<CaseFlowEntity>();
        list.add(new CaseFlowEntity("已立案","1001001",null));
        list.add(new CaseFlowEntity("庭长确认分案","1001002",null));
        list.add(new CaseFlowEntity("开庭公告","1002001",null));
        list.add(new CaseFlowEntity("延长审限/延长执行期限","1002002",null));
        list.add(new CaseFlowEntity("扣除审限","1002003",null));
        list.add(new CaseFlowEntity("中止审理/中止执行","1002004",null));
        list.add(new CaseFlowEntity("恢复审理","1002005",null));
        list.add(new CaseFlowEntity("查明财产信息","1002006",null));
        list.add(new CaseFlowEntity("执行措施","1002007",null));
        list.add(new CaseFlowEntity("文书送达","1002008",null));
        list.add(new CaseFlowEntity("变更承办人","1002009",null));
        list.add(new CaseFlowEntity("变更审判组织成员","1002010",null));
        list.add(new CaseFlowEntity("变更适用程序","1002011",null));
        list.add(new CaseFlowEntity("结案","1003001",null));
        list.add(new CaseFlowEntity("案款到账","1003002",null));
        list.add(new CaseFlowEntity("案款发放","1003003",null));
        list.add(new CaseFlowEntity("上诉/复议","1004001",null));
        list.add(new CaseFlowEntity("卷宗移送","1004002",null));
        list.add(new CaseFlowEntity("二审法院立案","1004003",null));
        return list;
    }
}
