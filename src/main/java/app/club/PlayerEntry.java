package app.club;

/**
 * One cell of the player grid (DialogoSeleccionJugadores), filled by TeamDraft.fillPlayerSelectionList.
 */
public final class PlayerEntry {
	// The screens use both names of each value: code/id is personas.codigo, name/nombre its name.
	public int code;
	public int id;
	public String name;
	public String nombre;
	public String photo;      // rutaImagen; "" when the player has no picture
	public String posicion;   // nombre de la posición
	public String nivel;      // nombre del nivel
	public boolean seleccionado;
	// Drawable ids of the row icons; 0 shows no icon.
	public int iconoMiembro;
	public int iconoRatio;
	public int iconoDinero;
	public int iconoEstadisticas;
}
