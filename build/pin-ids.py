#!/usr/bin/env python3
"""Keeps the resource ids of the committed R.java.

  pin-ids.py write <R.java> <res dir> <public.xml>  writes a <public> entry, with R.java's id, for every
                                                    resource that <res dir> defines and R.java names, but attrs:
                                                    aapt 1 aborts unless attr is its first type (0x7f01), and
                                                    R.java has attrs at 0x7f03
  pin-ids.py check <R.java> <public.xml> <R.txt>    fails when aapt gave a pinned resource another id
"""
import os, re, sys
import xml.etree.ElementTree as ET

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "integer": "integer", "bool": "bool",
              "style": "style", "plurals": "plurals", "string-array": "array",
              "integer-array": "array", "array": "array"}


def r_java(path):
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.match(r"\s*public static int (\w+) = (\d+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2))
    return ids


def defined(res):
    """(kind, name) of each resource that res defines; ids made only by "@+id/" are marked "+id"."""
    found, made = set(), set()
    for folder in sorted(os.listdir(res)):
        kind = folder.split("-")[0]
        for name in sorted(os.listdir(os.path.join(res, folder))):
            path = os.path.join(res, folder, name)
            if name == "public.xml":
                continue
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                made.update(re.findall(r'"@\+id/(\w+)"', text))
            if kind != "values":
                found.add((kind, name.split(".")[0]))
                continue
            for el in ET.parse(path).getroot():
                if el.tag == "item":
                    found.add((el.get("type"), el.get("name")))
                elif el.tag in VALUE_TAGS:
                    found.add((VALUE_TAGS[el.tag], el.get("name")))
    return found | {("+id", i) for i in made if ("id", i) not in found}


def write(r_path, res, out):
    ids = r_java(r_path)
    rows = sorted((kind, name, ids[(kind.lstrip("+"), name.replace(".", "_"))]) for kind, name in defined(res)
                  if (kind.lstrip("+"), name.replace(".", "_")) in ids)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for kind, name, value in rows:
            if kind == "+id":
                # aapt 1 reads the values before the layouts, so an id that only "@+id/" makes is declared here
                kind = "id"
                f.write(f'  <item type="id" name="{name}"/>\n')
            f.write(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
        f.write("</resources>\n")
    print(f"pin-ids: {len(rows)} resources pinned to R.java's ids")


def check(r_path, public, r_txt):
    ids = r_java(r_path)
    made = {}
    for line in open(r_txt, encoding="utf-8"):
        parts = line.split()
        if len(parts) == 4 and parts[0] == "int" and parts[1] != "styleable":
            made[(parts[1], parts[2])] = int(parts[3], 16)
    drift = []
    for el in ET.parse(public).getroot().iter("public"):
        key = (el.get("type"), el.get("name").replace(".", "_"))
        if made.get(key) != ids[key]:
            drift.append(f"{key[0]}/{key[1]}: R.java {ids[key]:#x}, aapt {made.get(key, 0):#x}")
    if drift:
        sys.exit("pin-ids: resource ids drifted from R.java:\n  " + "\n  ".join(drift))


if __name__ == "__main__":
    {"write": write, "check": check}[sys.argv[1]](*sys.argv[2:])
