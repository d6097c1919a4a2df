/*
 * Builds a greenDAO schema, version 3, with its entity beans in io.zaltevia.bean, and adds the
 * EBookDrawLine and EBookShelf entities to it. It then writes their Java sources under
 * module_ebook/src/main/java-gen, a path resolved against the directory the program runs from.
 * Both add methods must run before generateAll, because generateAll emits only the entities the
 * schema holds at that moment.
 */
package io.zaltevia;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

/**
 * 电子书模块sql生成类，修改数据库后运行main方法
 */

public class FBReaderGenerator {

    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(3, "io.zaltevia.bean");
        // DAO classes go to their own package, apart from the beans in io.zaltevia.bean.
        schema.setDefaultJavaPackageDao("io.zaltevia.dao");
        addEBookDrawLine(schema);
        addEBookShelf(schema);
        //生成的工程文件
        new DaoGenerator().generateAll(schema,"./module_ebook/src/main/java-gen");
    }

    private static void addEBookDrawLine(Schema schema){
        Entity note = schema.addEntity("EBookDrawLine");
        // The generated bean class implements java.io.Serializable.
        note.implementsSerializable();
        // The Long id is the indexed primary key with autoincrement, so a row inserted with a null
        // id gets its key from SQLite.
        note.addLongProperty("id")
                .primaryKey()
                .index()
                .autoincrement();
        // uid is text in this entity, while EBookShelf stores it as a long.
        note.addStringProperty("uid");
        note.addStringProperty("ebookId");
        note.addIntProperty("chapter");
        note.addIntProperty("location");
        note.addStringProperty("startPosition");
        note.addStringProperty("endPosition");
        note.addStringProperty("content");
        note.addStringProperty("extension");
        note.addLongProperty("tid");
        note.addBooleanProperty("isSoftDelete");
        note.addBooleanProperty("isSoftAdd");
        note.addIntProperty("styleType");
        note.addIntProperty("markType");
    }

    private static void addEBookShelf(Schema schema){
        Entity entity = schema.addEntity("EBookShelf");
        entity.implementsSerializable();
        entity.addLongProperty("id")
                .primaryKey()
                .index()
                .autoincrement();
        entity.addStringProperty("ebookId");
        entity.addLongProperty("uid");
        entity.addStringProperty("bookName");
        entity.addStringProperty("imageUrl");
        entity.addBooleanProperty("hasBuy");
        entity.addBooleanProperty("hasEndPage");
        entity.addStringProperty("bookInfo");
        entity.addLongProperty("updateTime");
        entity.addStringProperty("eBookRecord");
        entity.addIntProperty("del_flag");
        entity.addIntProperty("syncStatus");
        entity.addBooleanProperty("offShelf");
        entity.addStringProperty("extraParam1");
        entity.addStringProperty("extraParam2");
        entity.addStringProperty("extraParam3");
    }

}
