#!/usr/bin/env python3
"""Copies src/main/res to OUT and adds values/public.xml pinning every shipped resource to the number that the
committed R.java gives it, and values/pinned_ids.xml declaring every R.id name (aapt wants pinned ids declared)."""
import os
import re
import shutil
import sys
import xml.etree.ElementTree as ET

base, out = sys.argv[1], sys.argv[2]
res = os.path.join(base, "src/main/res")
shutil.rmtree(out, ignore_errors=True)
shutil.copytree(res, out)

rjava = open(os.path.join(base, "src/main/java/com/norletia/R.java")).read()
pins = {}
for m in re.finditer(r"public static final class (\w+) \{(.*?)\n  \}", rjava, re.S):
    kind = m.group(1)
    # aapt wants attr as the package's first type, where R.java has anim: these two keep aapt's numbers.
    if kind in ("styleable", "anim", "attr"):
        continue
    for name, value in re.findall(r"public static int (\w+) = (0x[0-9a-f]+);", m.group(2)):
        pins[(kind, name)] = value

shipped = {("id", name) for kind, name in pins if kind == "id"}
names = {}  # R.java's name of a value ("AppTheme_AppBarOverlay") -> its name in XML ("AppTheme.AppBarOverlay")
for folder in os.listdir(out):
    kind = folder.split("-")[0]
    for f in os.listdir(os.path.join(out, folder)):
        path = os.path.join(out, folder, f)
        if kind != "values":
            shipped.add((kind, f.split(".")[0]))
            continue
        for el in ET.parse(path).getroot():
            name = el.get("name")
            if not name:
                continue
            tag = el.tag
            if tag == "item":
                tag = el.get("type")
            elif tag in ("string-array", "integer-array"):
                tag = "array"
            elif tag == "declare-styleable":
                for attr in el.findall("attr"):
                    shipped.add(("attr", attr.get("name")))
                continue
            names[name.replace(".", "_")] = name
            shipped.add((tag, name.replace(".", "_")))

lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
for (kind, name), value in sorted(pins.items()):
    if (kind, name) in shipped:
        real = names.get(name, name) if kind == "style" else name
        lines.append(f'    <public type="{kind}" name="{real}" id="{value}" />')
lines.append("</resources>")
open(os.path.join(out, "values", "public.xml"), "w").write("\n".join(lines) + "\n")

ids = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
ids += [f'    <item type="id" name="{name}" />' for kind, name in sorted(pins) if kind == "id"]
ids.append("</resources>")
open(os.path.join(out, "values", "pinned_ids.xml"), "w").write("\n".join(ids) + "\n")
