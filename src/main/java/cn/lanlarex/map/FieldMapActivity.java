package cn.lanlarex.map;

/**
 * The venue map (route fieldMap): the work stages on the map, each with its venues in the hover
 * list, as WorkstageMapActivity shows them. The route's "APP_ID" extra is not read here.
 */
public class FieldMapActivity extends WorkstageMapActivity {
}
