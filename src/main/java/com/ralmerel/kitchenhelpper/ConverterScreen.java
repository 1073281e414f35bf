/*
 * Builds a kitchen unit converter screen with scene2d: a header with an editor button, a
 * unit-family selector with an ingredient selector, a scrolling list of one text field per unit,
 * and an on-screen numpad laid over the list. Typing into the selected field goes through
 * checkTextField, which parses the text and hands it to convertAll. convertAll picks the overload
 * for the field's unit family and writes formatted results into every other field. Fields are
 * found through the inputs and inputsByField maps, which createMeasureItem fills each time the
 * list is rebuilt. Mass and volume are linked by the chosen ingredient's stored value, which
 * multiplies litres or divides grams.
 */
package com.ralmerel.kitchenhelpper;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Acts as both the game screen and the first input processor, so it sees key events before the
 * stage does.
 */
public class ConverterScreen implements Screen, InputProcessor {
    /// layout
    Camera cam;
    /**
     * Vertical layout of header, selectors, scroll list and filler row; it sits under the numpad
     * layer in a Stack.
     */
    private Table root;
    Stage stage;
    Stage cameraStage;
    /**
     * Maps the fixed 1080 by 1600 world onto the window, stretching rather than letterboxing.
     */
    StretchViewport vp;

    Table litresTable;
    Table numPadTable;
    Table listTable;
    ScrollPane listScrollPane;
    SelectBox ingredientSelectBox;
    /**
     * Overlay table whose last cell holds the current numpad; updateNumpad swaps that cell's
     * content.
     */
    private Table numpadLayer;
    int screenWidth = 1080;
    int screenHeight =1600;
    int padding = (screenWidth / 1920)*50;
    boolean debugOn = false;

    String firstSelectedIndex = null;
    String secondSelectedIndex = null;
    String[] englishNumber = {"zero", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
    /**
     * Set only when the temperature family is chosen, and read by createNumpad to decide whether
     * to add the sign button.
     */
    boolean isTemperature = false;
    private IActivityRequestHandler myRequestHandler;

    /**
     * Ingredient value for the chosen ingredient; it is set by the ingredient selector and by the
     * conversion paths before they use it.
     */
    BigDecimal selectedWeight;
    BigDecimal selectedVolume;
    /**
     * Field that numpad keys, paste and conversion act on; null until a field is tapped and again
     * after the unit family changes.
     */
    TextField selectedInput;

    /**
     * Two-way lookup between units and their fields: inputs lets convertAll write a unit's result,
     * inputsByField tells which unit the selected field holds.
     */
    HashMap<UnitConverter.Dimension, TextField> inputs;
    HashMap<TextField, UnitConverter.Dimension> inputsByField;
    Game game;

    //ingredient screen stuff
    TreeMap<String, BigDecimal> ingredients;

    Skin uiSkin;
    FileSaver fileSaver;
    UserSettings userSettings;

    /**
     * Loads the skin and saved settings, converts each stored ingredient value to BigDecimal (a
     * value that is not a decimal number throws NumberFormatException), then builds the layout;
     * create runs last because the selection table reads ingredients.
     */
    public ConverterScreen(Game game, IActivityRequestHandler myRequestHandler){
        this.myRequestHandler = myRequestHandler;
        if(myRequestHandler != null)
            myRequestHandler.showAds(true);
        inputs = new HashMap<UnitConverter.Dimension, TextField>();
        inputsByField = new HashMap<TextField, UnitConverter.Dimension>();
        this.game = game;
        uiSkin = new Skin(Gdx.files.internal("skin.json"));
        fileSaver = new FileSaver();
        userSettings = fileSaver.readFile();
        TreeMap<String, String> ingredients = userSettings.getIngredients();
        this.ingredients = new TreeMap<>();
        for(Map.Entry<String, String> entry : ingredients.entrySet()){
            this.ingredients.put(entry.getKey(), new BigDecimal(entry.getValue()));
        }
        create();

    }
    /**
     * Rebuilds the numpad so it reflects isTemperature and is shown again if a list tap had
     * removed it.
     */
    public void updateNumpad(){
        this.numpadLayer.removeActor(numPadTable);
        this.numpadLayer.row();
        createNumpad();
    }
    /**
     * Adds one label and field row for a unit and registers the field in both lookup maps, so the
     * row can be found for output by unit and for input by field.
     */
    private void createMeasureItem(UnitConverter.Dimension dimension, String measureName, Table parentTable){

        parentTable.add(new Label(measureName, uiSkin, "measure")).right().padRight(25);
        TextField field = new TextField("",uiSkin);
        inputs.put(dimension ,field );
        inputsByField.put(field, dimension);
        parentTable.add(field).left().fillX().expandX();
        field.setAlignment(Align.left);
        parentTable.row();
        // A long press acts on the selected field, not the pressed one: an empty field gets a
        // numeric clipboard pasted, a filled field has its text copied, and both then reconvert.
        field.addListener(new ActorGestureListener(){
            @Override
            public boolean longPress(Actor actor, float x, float y) {
                if (selectedInput == null)
                    return true;
                if (selectedInput.getText().isEmpty()){
                    // Clipboard text must pass isNumeric, so something like "1,5" or text with
                    // spaces is not pasted.
                    if (isNumeric(Gdx.app.getClipboard().getContents())){
                        selectedInput.setText(Gdx.app.getClipboard().getContents());
                        Gdx.input.vibrate(50);
                        checkTextField();
                    }
                }else {
                    Gdx.app.getClipboard().setContents(selectedInput.getText());
                    Gdx.input.vibrate(50);
                    checkTextField();
                }

                return true;
            }
        });
        field.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Tapping a field makes it the target and re-adds the numpad in case a list tap
                // had hidden it.
                selectedInput = inputs.get(dimension);
                updateNumpad();
            }
        });
        // suppress the system keyboard, the numpad is used instead
        field.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {

            }
        });
    }
    /**
     * Both stages share one viewport; only stage is drawn in render, while cameraStage is only
     * disposed.
     */
    private void create(){
        cam = new OrthographicCamera();
        vp = new StretchViewport(screenWidth, screenHeight,cam);
        cameraStage = new Stage(vp);
        stage = new Stage(vp);
        // The screen comes first so BACK reaches keyDown even while a field has the keyboard focus.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
        root = new Table();
        createMenuTable();
        root.row();
        createSelectionTable();
        root.row();
        listTable = new Table();
        createMassTable();
        createVolumeTable();
        listScrollPane = new ScrollPane(listTable, uiSkin,"list");
        root.add(listScrollPane).expandX().fillX();
        fillRow();
        root.row();
        // The Stack draws root first and numpadLayer on top, so the numpad overlays the lower part
        // of the list.
        Stack stack = new Stack();
        stack.add(root);
        numpadLayer = new Table();
        Table numPadContainer = new Table();
        // The empty container takes all spare height, pushing the numpad row to the bottom of the
        // layer.
        numpadLayer.add(numPadContainer).expandY().fillY();
        numpadLayer.row();
        stack.add(numpadLayer);
        createNumpad();
        // Bottom padding equal to the numpad height lets the last rows scroll up past the overlay.
        listTable.padBottom(numPadTable.getMinHeight());
        stack.setFillParent(true);
        stage.addActor(stack);
        listTable.setTouchable(Touchable.enabled);
        // A tap on the list that no child has marked handled hides the numpad until a field is
        // tapped again.
        listTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!event.isHandled()){
                    numpadLayer.removeActor(numPadTable);
                }

            }
        });
    }

    /**
     * The expanding filler row takes the leftover height so the rows above keep their preferred
     * sizes.
     */
    private void fillRow() {
        root.row();
        Table fillerTable = new Table();
        root.add(fillerTable).expand().fill();
    }

    /**
     * Adds a header row and a table of unit rows to listTable; rows follow the map's iteration
     * order, which callers keep in enum order by passing a LinkedHashMap.
     */
    private void createMeasureTable(HashMap<UnitConverter.Dimension, String> measureHashmap){
        Table measureHeaderTable = new Table();
        // The header is the simple class name of the first unit, upper-cased; an empty map would
        // make next() throw NoSuchElementException.
        String headerText = measureHashmap.entrySet().iterator().next().getKey().getClass().getSimpleName().toUpperCase();
        measureHeaderTable.add(new Label(headerText,uiSkin, "measureheader")).left().expandX().fillX();
        measureHeaderTable.setBackground(uiSkin.getDrawable("itembg"));
        listTable.add(measureHeaderTable).left().fillX().expandX().pad(50);
        listTable.row();
        Table measureTable = new Table();
        for(UnitConverter.Dimension dim : measureHashmap.keySet()){
            createMeasureItem(dim, measureHashmap.get(dim), measureTable);
        }
        listTable.add(measureTable).left().fillX().expandX().padLeft(50).padRight(50);
        listTable.row();

    }
    /**
     * Each family builder labels its units by passing the enum name through capitalize and adding
     * a colon.
     */
    private void createMassTable(){
        LinkedHashMap<UnitConverter.Dimension, String> massHashMap = new LinkedHashMap<>();
        for(UnitConverter.Masses mass : UnitConverter.Masses.values()){
            massHashMap.put(mass, capitalize(mass.toString()) + ":");
        }
        createMeasureTable(massHashMap);
    }
    private void createVolumeTable(){
        LinkedHashMap<UnitConverter.Dimension, String> volumeHashMap = new LinkedHashMap<>();
        for(UnitConverter.Volumes volume : UnitConverter.Volumes.values()){
            volumeHashMap.put(volume, capitalize(volume.toString()) +":");
        }
        createMeasureTable(volumeHashMap);
    }
    private void createTemperatureTable(){
        LinkedHashMap<UnitConverter.Dimension, String> temperatureHashMap = new LinkedHashMap<>();
        for(UnitConverter.Temperatures temperature : UnitConverter.Temperatures.values()){
            temperatureHashMap.put(temperature, capitalize(temperature.toString()) + ":");
        }
        createMeasureTable(temperatureHashMap);
    }
    private void createLengthTable(){
        LinkedHashMap<UnitConverter.Dimension, String> lengthHashmap = new LinkedHashMap<>();
        for(UnitConverter.Lengths length : UnitConverter.Lengths.values()){
            lengthHashmap.put(length, capitalize(length.toString()) + ":");
        }
        createMeasureTable(lengthHashmap);
    }
    /**
     * Turns an upper-case enum name into a label: "CUP_US" becomes "cup_us", then "Cup_us", "Cup
     * us", and finally "Cup (US)". The "ius" check keeps a name like "celsius" from being altered,
     * and every occurrence of "us" or "uk" is replaced. The input must be non-empty, as
     * substring(0,1) would throw otherwise.
     */
    private String capitalize(String s){
        String result = s.toLowerCase();
        char c = result.substring(0,1).toUpperCase().charAt(0);
        result = result.substring(1);
        result = c + result;
        if(result.contains("_"))
            result = result.replace("_", " ");
        if(result.contains("us") && !result.contains("ius"))
            result = result.replace("us", "(US)");
        if(result.contains("uk"))
            result = result.replace("uk", "(UK)");
        if(result.contains("floz"))
            result = result.replace("floz", "fl.oz");
        // The capitalized form is needed too, since a name that starts with "floz" gets its first
        // letter upper-cased before these replacements run.
        if(result.contains("Floz"))
            result = result.replace("Floz", "Fl.oz");
        return result;
    }
    private void createSelectionTable(){
        Table selectionTable = new Table();
        final SelectBox measuresSelectBox = new SelectBox(uiSkin);
        Array<String> items = new Array<>();
        items.add("WEIGHT&VOL");
        items.add("LENGTH");
        items.add("TEMPERATURE");

        measuresSelectBox.setItems(items);
        ingredientSelectBox = new SelectBox(uiSkin);
        Array<String> ingredientItems = new Array<>();
        // Entries come from the sorted TreeMap, so the ingredient list appears in alphabetical
        // order.
        if(ingredients != null) {
            for (Map.Entry item : ingredients.entrySet()) {
                ingredientItems.add(item.getKey().toString());
            }
        }
        ingredientSelectBox.setItems(ingredientItems);
        // Picks the entry named exactly "WATER" as the starting ingredient.
        ingredientSelectBox.setSelected("WATER");
        selectionTable.add(measuresSelectBox).left().fillX().expandX();

        TextureRegion knob = uiSkin.getRegion("knob");
        measuresSelectBox.setAlignment(Align.center);
        ingredientSelectBox.setAlignment(Align.center);
        final Image massIcon = new Image(knob);
        final Image ingredientIcon = new Image(knob);
        selectionTable.add(massIcon);
        // The ingredient selector is shown only while the weight and volume family is selected
        // when the table is built.
        if(measuresSelectBox.getSelected().equals("WEIGHT&VOL")) {
            selectionTable.add(ingredientSelectBox).right();
            selectionTable.add(ingredientIcon);
        }

        root.add(selectionTable).padTop(50).left();

        measuresSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Each branch clears the list and inputs before rebuilding, because
                // createMeasureItem registers every new field in inputs and convertAll looks
                // fields up there by unit. The selected field goes with them.
                selectedInput = null;
                // Only one branch can match, since each compares against a different item string.
                if(measuresSelectBox.getSelected().equals("LENGTH")){
                    selectionTable.removeActor(ingredientSelectBox);
                    selectionTable.removeActor(ingredientIcon);
                    listTable.clearChildren();
                    // inputsByField keeps its old entries here; only inputs is rebuilt.
                    inputs.clear();
                    createLengthTable();
                    isTemperature = false;
                    // Rebuilding after isTemperature is set lets the numpad add or drop the sign
                    // button for the new family.
                    updateNumpad();
                }
                if(measuresSelectBox.getSelected().equals("WEIGHT&VOL")){
                    selectionTable.add(ingredientSelectBox).right();
                    selectionTable.add(ingredientIcon);
                    listTable.clearChildren();
                    inputs.clear();
                    createMassTable();
                    createVolumeTable();
                    isTemperature = false;
                    updateNumpad();
                }
                if(measuresSelectBox.getSelected().equals("TEMPERATURE")){
                    selectionTable.removeActor(ingredientSelectBox);
                    selectionTable.removeActor(ingredientIcon);
                    listTable.clearChildren();
                    inputs.clear();
                    createTemperatureTable();
                    isTemperature = true;
                    updateNumpad();
                }
            }
        });
        ingredientSelectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Matches the selected name against the map keys, stores that ingredient's value
                // and reconverts the current input with it.
                for(Map.Entry<String, BigDecimal> entry : ingredients.entrySet()){
                    if(ingredientSelectBox.getSelected().equals(entry.getKey())){
                        selectedWeight = entry.getValue();
                        checkTextField();

                    }
                }
            }
        });
    }
    /**
     * Mirrors the mass path: other volume fields are filled first, and the masses are then derived
     * from the amount in litres.
     */
    private void convertAll(UnitConverter.Volumes volume, BigDecimal volAmount){
        // The entered unit is skipped and every other volume field is converted directly from it.
        UnitConverter.Volumes[] volumes = UnitConverter.Volumes.class.getEnumConstants();
        for (UnitConverter.Volumes vol: volumes){
            if (!vol.equals(volume)){
                BigDecimal amount = UnitConverter.convert(volAmount, volume, vol);
                inputs.get(vol).setText(formatOutput(amount));

            }
        }
        // Masses come from litres: litres times the ingredient value is passed to
        // convertVolumeToWeight; for example 0.5 litres with a value of 2 passes 1.0.
        BigDecimal litreAmount = UnitConverter.convert(volAmount, volume, UnitConverter.Volumes.LITRES);
        UnitConverter.Masses[] masses = UnitConverter.Masses.class.getEnumConstants();
        for (UnitConverter.Masses mass : masses){
            if (!mass.equals(volume)){
                // Reads the ingredient value from the stored strings by the selected name; with no
                // ingredient to select, the mass fields are left empty.
                if (ingredientSelectBox.getSelected() == null) {
                    inputs.get(mass).setText("");
                    continue;
                }
                // This path parses the value from the settings strings rather than reading the
                // ingredients map.
                selectedWeight = new BigDecimal(userSettings.getIngredients().get(ingredientSelectBox.getSelected()));
                BigDecimal massAmount = UnitConverter.convertVolumeToWeight(litreAmount.multiply(selectedWeight), mass);
                inputs.get(mass).setText(formatOutput(massAmount));
            }
        }
    }
    /**
     * Other mass fields are filled first, and the volumes are then derived from the amount in
     * grams.
     */
    private void convertAll(UnitConverter.Masses mass, BigDecimal weightAmount){
        // Every other mass field is filled first by direct unit conversion.
        UnitConverter.Masses[] masses = UnitConverter.Masses.class.getEnumConstants();
        for (UnitConverter.Masses massUnit : masses){
            if (!massUnit.equals(mass)){
                BigDecimal amount = UnitConverter.convert(weightAmount, mass, massUnit);
                inputs.get(massUnit).setText(formatOutput(amount));
            }
        }
        // Volumes come from grams: grams divided by the ingredient value is passed to
        // convertWeightToVolume; for example 250 grams with a value of 0.25 passes 1000.
        BigDecimal gramAmount = UnitConverter.convert(weightAmount, mass, UnitConverter.Masses.GRAMS);
        UnitConverter.Volumes[] volumes = UnitConverter.Volumes.class.getEnumConstants();
        for (UnitConverter.Volumes volume : volumes){
            if (!volume.equals(mass)){
                // Looks up the selected ingredient's value on each pass; when no name matches, the
                // previous selectedWeight is kept.
                for(Map.Entry<String, BigDecimal> entry : ingredients.entrySet()){
                    if(ingredientSelectBox.getSelected().equals(entry.getKey())){
                        selectedWeight = entry.getValue();
                    }
                }
                // The ingredient value divides grams here and multiplies litres in the volume
                // path. A missing or zero value gives no volume, so the field is left empty; scale
                // 100 keeps the quotient exact enough before formatOutput rounds it.
                if (selectedWeight == null || selectedWeight.signum() == 0) {
                    inputs.get(volume).setText("");
                    continue;
                }
                BigDecimal volAmount = UnitConverter.convertWeightToVolume(gramAmount.divide(selectedWeight, 100, RoundingMode.HALF_UP), volume);
                inputs.get(volume).setText(formatOutput(volAmount));

            }
        }

    }

    /**
     * Each other unit gets the result of converting from the entered unit, so with Fahrenheit
     * entered every other field shows Celsius, and with Celsius entered, Fahrenheit.
     */
    private void convertAll(UnitConverter.Temperatures temperature, BigDecimal temperatureAmount){
        UnitConverter.Temperatures[] temperatures = UnitConverter.Temperatures.class.getEnumConstants();
        for (UnitConverter.Temperatures temp : temperatures){
            if(!temp.equals(temperature)){
                if (temperature.equals(UnitConverter.Temperatures.FAHRENHEIT)){
                    BigDecimal amount = UnitConverter.fahrenheitToCelsius(temperatureAmount);
                    inputs.get(temp).setText(formatOutput(amount));
                }
                if (temperature.equals(UnitConverter.Temperatures.CELSIUS)){
                    BigDecimal amount = UnitConverter.celsiusToFahrenheit(temperatureAmount);
                    inputs.get(temp).setText(formatOutput(amount));
                }
            }
        }
    }
    /**
     * Length conversion is purely unit to unit, with no ingredient involved.
     */
    private void convertAll(UnitConverter.Lengths length, BigDecimal lengthAmount){
        UnitConverter.Lengths[] lengths = UnitConverter.Lengths.class.getEnumConstants();
        for (UnitConverter.Lengths len : lengths){
            if (!len.equals(length)){
                BigDecimal amount = UnitConverter.convert(lengthAmount, length, len);
                inputs.get(len).setText(formatOutput(amount));
            }
        }
    }
    /**
     * Routes by the runtime enum type; a null unit, such as a field missing from inputsByField,
     * matches no branch and nothing is written.
     */
    private void convertAll(UnitConverter.Dimension dimension, BigDecimal amount){
        if(dimension instanceof UnitConverter.Masses)
            convertAll((UnitConverter.Masses)dimension, amount);
        if(dimension instanceof UnitConverter.Volumes)
            convertAll((UnitConverter.Volumes)dimension, amount);
        if(dimension instanceof UnitConverter.Lengths)
            convertAll((UnitConverter.Lengths) dimension, amount);
        if(dimension instanceof UnitConverter.Temperatures)
            convertAll((UnitConverter.Temperatures)dimension, amount);
    }
    /**
     * The selected field's unit comes from inputsByField, and the entered amount is spread to the
     * other fields.
     */
    public void convertSelectedInput(BigDecimal amount){

        convertAll(inputsByField.get(selectedInput), amount);
    }
    /**
     * Builds a fresh numpad and appends it to numpadLayer; callers must remove the old one first,
     * as updateNumpad does.
     */
    private void createNumpad(){
        // create the numpad table
        numPadTable = new Table();

        // add a background
        Image background = new Image(uiSkin, "numpadbg3");
        numPadTable.setBackground(background.getDrawable());
        // With touches enabled and a listener attached, taps on the numpad background land on the
        // numpad table.
        numPadTable.setTouchable(Touchable.enabled);
        numPadTable.addListener(new ClickListener(){

        });
        // create an array for the digit buttons
        final Array<TextButton> numpadButtons = new Array<>();

        // create 12 digit buttons and put them into the array
        for (int i=0;i<12;i++) {
            TextButton b = new TextButton(""+i, uiSkin, "numpadButton");
            numpadButtons.insert(i, b);
            // Each button appends its own digit and then reconverts, so every keypress updates all
            // other fields at once.
            final String digit = Integer.toString(i);
            b.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (selectedInput != null) {
                        selectedInput.appendText(digit);
                        checkTextField();
                    }
                }
            });

        }

        // customly add the buttons to the table (like a telephone)
        TextButton del = new TextButton("del", uiSkin, "numpadButton");
        TextButton dot = new TextButton(".",uiSkin, "numpadButton");
        TextButton negativeNumber = new TextButton("- +", uiSkin, "numpadButton");

        Table innerButtonsTable = new Table();
        // This local padding sets the gap between keys and hides the field of the same name.
        int padding = 5;
        // Rows are laid out like a phone keypad: 7 8 9, 4 5 6, 1 2 3, then del, 0, dot.
        innerButtonsTable.add(numpadButtons.get(7)).pad(padding);
        innerButtonsTable.add(numpadButtons.get(8)).pad(padding);
        innerButtonsTable.add(numpadButtons.get(9)).pad(padding);
        innerButtonsTable.row();
        innerButtonsTable.add(numpadButtons.get(4)).pad(padding);
        innerButtonsTable.add(numpadButtons.get(5)).pad(padding);
        innerButtonsTable.add(numpadButtons.get(6)).pad(padding);
        innerButtonsTable.row();
        innerButtonsTable.add(numpadButtons.get(1)).pad(padding);
        innerButtonsTable.add(numpadButtons.get(2)).pad(padding);
        innerButtonsTable.add(numpadButtons.get(3)).pad(padding);
        innerButtonsTable.row();
        innerButtonsTable.add(del).pad(padding);
        innerButtonsTable.add(numpadButtons.get(0)).pad(padding);
        innerButtonsTable.add(dot).pad(padding);
        // Only temperatures can be negative, so the sign key is added just for that family.
        if(isTemperature) {
            innerButtonsTable.row();
            innerButtonsTable.add(negativeNumber).pad(padding);
            // define listener for the negative button
            negativeNumber.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if(selectedInput != null) {
                        if (!selectedInput.getText().isEmpty()) {
                            // Flips the sign through a double: "12" becomes "-12.0", "-3.5"
                            // becomes "3.5", and "0" becomes "0.0"; the results still pass
                            // isNumeric.
                            double temp = Double.valueOf(selectedInput.getText());
                            if (temp > 0) {
                                temp = temp * -1;
                            } else {
                                temp = Math.abs(temp);
                            }
                            selectedInput.setText("" + temp);
                            checkTextField();
                        }
                    }
                }
            });
        }
        numPadTable.add(innerButtonsTable).padBottom(0);
        numpadLayer.add(numPadTable);

        // define listener for the dot button
        dot.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Allows at most one dot; on an empty field it writes "0." so the text starts with
                // a digit.
                if (selectedInput != null && !selectedInput.getText().contains(".")) {
                    if(selectedInput.getText().isEmpty()){
                        selectedInput.appendText("0.");
                        // "0." fails isNumeric, so checkTextField converts zero until a digit
                        // follows the dot.
                        checkTextField();
                    }else {
                        selectedInput.appendText(".");
                        checkTextField();
                    }
                }
            }
        });

        // define listener for the del button
        del.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (selectedInput != null && !selectedInput.getText().isEmpty()){
                    // The regex dot matches any character, so this drops the last character:
                    // "12.5" becomes "12.".
                    String str = selectedInput.getText().replaceFirst(".$","");
                    selectedInput.setText(str);
                    checkTextField();
                }
            }
        });
        // long press on del clears the whole input
        del.addListener(new ActorGestureListener(){
            @Override
            public boolean longPress(Actor actor, float x, float y) {
                if (selectedInput != null && !selectedInput.getText().isEmpty()){
                    Gdx.input.vibrate(100);
                    selectedInput.setText("");
                    checkTextField();
                }
                return true;
            }
        });

    }

    /**
     * Empty or non-numeric text converts as zero, so other fields show "0" while the text is
     * partial, such as "5." or "-".
     */
    private void checkTextField() {
        if (selectedInput != null) {
            convertSelectedInput(selectedInput.getText().isEmpty() ? BigDecimal.ZERO :
            isNumeric(selectedInput.getText()) ? new BigDecimal(selectedInput.getText()) : BigDecimal.ZERO);
        }

    }
    /**
     * Requires at least one digit on each side of a dot, so ".5" and "5." are rejected, as is a
     * lone "-". An empty string also fails, as does null from a clipboard that holds no text.
     */
    private static boolean isNumeric(String str) {
        return str != null && str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
    }
    /**
     * Rounds to two significant digits with half-up, then prints without exponent or trailing
     * zeros: 1234.5 gives "1200" and 0.004567 gives "0.0046". Zero skips rounding and prints "0".
     */
    private String formatOutput(BigDecimal amount){
        String str;
        if(amount.compareTo(BigDecimal.ZERO) != 0){
            amount = amount.round(new MathContext(2, RoundingMode.HALF_UP));
            str = amount.stripTrailingZeros().toPlainString();
        }else
            str = "0";

        return str;
    }
    private void createLengthSelectionTable(){
        Table temp = new Table();
        listTable.add(temp).left().fillX().expandX().pad(50);

    }
    /**
     * The header row holds the title on the left and the editor button on the right.
     */
    private void createMenuTable(){
        Table menuTable = new Table();
        menuTable.setBackground(uiSkin.getDrawable("headerbg"));
        menuTable.setDebug(debugOn);
        menuTable.add(new Label("CONVERT", uiSkin, "header")).left().expandX().fillX().padLeft(25);


        TextButton editButton = new TextButton("modify", uiSkin, "menubutton");
        menuTable.add(editButton).right().padRight(25);

        root.add(menuTable).left().expandX().fillX().padTop(0);
        // open the ingredient editor
        editButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xPlace, float yPlace) {
                // Switches to the ingredient editor and then frees this screen's skin and stages,
                // so this instance must not be shown again.
                game.setScreen(new EditIngredientScreen(game, myRequestHandler));
                dispose();
            }
        });
    }

    @Override
    public void show() {
    }

    /**
     * Clears to white, then updates and draws only the main stage.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1,1,1,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The window size is read from Gdx.graphics, and the camera is recentered on the world.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Frees the skin and both stages; it runs when the editor button is pressed.
     */
    @Override
    public void dispose() {
        uiSkin.dispose();
        stage.dispose();
        cameraStage.dispose();
    }

    /**
     * Pointer events return false so they pass on to the stage through the multiplexer.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // BACK quits the app; returning false still lets the stage see the key.
        if (keycode == Input.Keys.BACK) {
            Gdx.app.exit();
        }
        return false;
    }
    @Override
    public boolean keyUp(int keycode) {
        // BACK is also checked on release, so a press that reaches only keyUp still exits.
        if (keycode == Input.Keys.BACK) {
            Gdx.app.exit();
        }
        return false;
    }

    /**
     * Typed characters go on to the stage, whose focused field receives them.
     */
    @Override
    public boolean keyTyped(char character) {
        return false;
    }
}
