package com.syneno.collagemodule.bost;

/**
 * Value holder for one category: its thumbnail's drawable id, a type flag and an ID, held as in
 * ArrayListForCheckBOSTItem, whose original drawable a category leaves unset.
 */
public class ArrayListForCheckBOSTCatagory extends ArrayListForCheckBOSTItem {
}
